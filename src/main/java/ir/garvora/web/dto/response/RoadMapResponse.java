/*
 * Serializable link pair of url and title, settable after construction but with no no-args
 * constructor.
 */
package ir.garvora.web.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Getter
@Setter
@Builder
@AllArgsConstructor
public class RoadMapResponse implements Serializable {
    private String url;
    private String title;
}
