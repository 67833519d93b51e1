/*
 * Spring Data repository for Category, with a title lookup and queries that treat a category whose
 * parent is itself as a root.
 */
package ir.garvora.web.repository;

import ir.garvora.web.model.Category;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface CategoryRepository extends JpaRepository<Category, Long> {

    Optional<Category> findByTitle(String title);

    /**
     * Roots are rows whose parent id equals their own id.
     */
    @Query("select t from Category t where t.id = t.parent.id")
    List<Category> findParent();

    /**
     * The inequality keeps the root itself out of its own child list.
     */
    @Query("select t from Category t where t.parent.id = :parentId and t.parent.id!= t.id ")
    List<Category> findChild(long parentId);
}
