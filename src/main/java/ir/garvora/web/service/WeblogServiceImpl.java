/*
 * Spring service implementing WeblogService over WeblogRepository, with Lombok generating the
 * constructor that injects the repository. Most methods delegate directly to the repository. The
 * list-building methods pick posts either newest first by createdAt or at random, and
 * findRandomResponse copies the random picks into WeblogResponse objects. convertDate uses ICU4J
 * to turn a LocalDateTime into a full-style date string in the Persian calendar.
 */
package ir.garvora.web.service;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.ULocale;

import ir.garvora.web.dto.response.WeblogResponse;
import ir.garvora.web.model.Weblog;
import ir.garvora.web.repository.WeblogRepository;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class WeblogServiceImpl implements WeblogService {

    private final WeblogRepository weblogRepository;

    @Override
    public void save(Weblog weblog) {
        weblogRepository.save(weblog);
    }

    @Override
    public List<Weblog> findLast() {
        // Excluding id -1 lets findTop4ByIdNot act as a plain top-four query over every row whose
        // id is not -1, ordered newest createdAt first.
        return weblogRepository.findTop4ByIdNot(-1L, Sort.by(Sort.Direction.DESC, "createdAt"));
    }

    @Override
    public List<WeblogResponse> findLast4() {
        return null;
    }

    @Override
    public List<Weblog> findRandom() {
        return weblogRepository.findRandom();
    }

    @Override
    public List<WeblogResponse> findRandomResponse() {
        // Reuses findRandom, so each call yields up to four posts, freshly picked at random.
        List<Weblog> weblogs = findRandom();
        return weblogs.stream().map(res -> {
            // Only the short and long descriptions, the title and the id are copied; no other
            // response fields are set here.
            return WeblogResponse.builder()
                    .shortDescription(res.getShortDescription())
                    .longDescription(res.getLongDescription())
                    .title(res.getTitle())
                    .id(res.getId())
                    .build();
        }).collect(Collectors.toList());
    }

    @Override
    public Long count() {
        return weblogRepository.count();
    }

    @Override
    public Optional<Weblog> findById(Long id) {
        return weblogRepository.findById(id);
    }

    @Override
    public Weblog findByTitle(String title) {
        return weblogRepository.findByTitle(title);
    }

    @Override
    public Page<Weblog> findAll(Pageable pageable) {
        return weblogRepository.findAll(pageable);
    }

    @Override
    public List<Weblog> findAll() {
        return weblogRepository.findAll();
    }

    @Override
    public void delete(Weblog weblog) {
        weblogRepository.delete(weblog);
    }

    @Override
    public Page<Weblog> findAllBy(Pageable pageable) {
        return weblogRepository.findAll(pageable);
    }

    @Override
    public String convertDate(LocalDateTime dateTime) {
        // The calendar=persian keyword makes both the Calendar and the formatter use the Persian
        // solar calendar, with output in the fa_IR locale.
        ULocale locale = new ULocale("fa_IR@calendar=persian");
        Calendar calendar = Calendar.getInstance(locale);
        // LocalDateTime carries no zone, so it is read in the JVM default zone to get an instant;
        // a different server zone can shift the date near midnight.
        Date out = Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant());
        calendar.setTime(out);
        DateFormat df = DateFormat.getDateInstance(DateFormat.FULL, locale);
        return df.format(calendar);
    }

    @Override
    public Weblog findByUrl(String url) {
        return weblogRepository.findByUrl(url);
    }
}
