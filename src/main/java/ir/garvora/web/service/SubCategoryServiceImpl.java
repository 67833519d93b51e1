/*
 * Spring service implementing SubCategoryService by passing every call straight to
 * SubCategoryRepository, with no checks or transformations of its own.
 */
package ir.garvora.web.service;

import ir.garvora.web.model.SubCategory;
import ir.garvora.web.repository.SubCategoryRepository;

import java.util.List;
import java.util.Optional;

import org.springframework.stereotype.Service;

@Service
public class SubCategoryServiceImpl implements SubCategoryService {

    /**
     * Injected through the constructor and final, so the bean keeps the same repository for its
     * whole life.
     */
    private final SubCategoryRepository subCategoryRepository;

    public SubCategoryServiceImpl(SubCategoryRepository subCategoryRepository) {
        this.subCategoryRepository = subCategoryRepository;
    }

    @Override
    public Optional<SubCategory> findByTitle(String categoryName) {
        return subCategoryRepository.findByTitle(categoryName);
    }

    @Override
    public List<SubCategory> findAll() {
        return subCategoryRepository.findAll();
    }

    @Override
    public void save(SubCategory subCategory) {
        // The entity returned by the repository is discarded, because this interface declares save
        // as void.
        subCategoryRepository.save(subCategory);
    }

    @Override
    public Optional<SubCategory> findById(Long id) {
        return subCategoryRepository.findById(id);
    }

    @Override
    public void delete(SubCategory subCategory) {
        subCategoryRepository.delete(subCategory);
    }
}
