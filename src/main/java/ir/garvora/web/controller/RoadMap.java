/*
 * Keeps a short per-session breadcrumb trail under the session attribute roadMap. Each url is
 * stored once, with the part of its title before the first hyphen, so "Tractor-Parts" shows as
 * "Tractor".
 */
package ir.garvora.web.controller;

import ir.garvora.web.dto.response.RoadMapResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

public class RoadMap {
    public static final String ROAD_MAP = "roadMap";

    public static void setRoadMap(String url,String title, HttpServletRequest request) {
        List<RoadMapResponse> urls;
        // A url already listed returns early and keeps its position.
        if (request.getSession().getAttribute(ROAD_MAP) != null) {
            urls = (List<RoadMapResponse>) request.getSession().getAttribute(ROAD_MAP);
            if(urls.stream().filter(res -> res.getUrl().equals(url)).collect(Collectors.toList()).size()>0){
                return;
            }
            urls.add(new RoadMapResponse(url,title.split("-")[0]));
        } else {
            urls = new ArrayList<>();
            urls.add(new RoadMapResponse(url,title.split("-")[0]));
        }
        // Trims after adding, so at most three entries remain: adding a fourth drops the oldest.
        if (urls.size() >= 4) {
            urls.remove(0);
        }
        request.getSession().setAttribute(ROAD_MAP,urls);

    }
}
