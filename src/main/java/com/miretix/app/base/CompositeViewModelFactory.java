/*
 * Builds ViewModel instances for ViewModelProvider by asking each registered factory in list
 * order, and falls back to the reflective no-argument construction that NewInstanceFactory
 * provides.
 */
package com.miretix.app.base;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

public final class CompositeViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public static final CompositeViewModelFactory INSTANCE = new CompositeViewModelFactory();
    /**
     * This list is static and shared by the single INSTANCE. Its order sets priority, since create
     * returns the first non-null result.
     */
    private static final List<ViewModelProvider.Factory> factories = new ArrayList<>();

    private CompositeViewModelFactory() {}

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The first factory that can build the model wins; otherwise fall back to plain instantiation.
        for (ViewModelProvider.Factory factory : factories) {
            ViewModel viewModel = factory.create(modelClass);
            if (viewModel != null) {
                return (T) viewModel;
            }
        }
        // Reached when the list is empty or every factory returned null. The superclass then needs
        // a public no-argument constructor on the model class.
        return super.create(modelClass);
    }
}
