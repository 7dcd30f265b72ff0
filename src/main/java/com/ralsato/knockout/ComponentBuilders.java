package com.ralsato.knockout;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import managers.ViewModelRetainer;

/** The builders that each component hands out for the components below it. */
public final class ComponentBuilders {
    private ComponentBuilders() {
    }

    public interface RetainedBuilder {
        RetainedBuilder savedStateHandleHolder(ViewModelRetainer savedStateHandleHolder);

        Object build();
    }

    public interface ServiceBuilder {
        ServiceBuilder service(Service service);

        Object build();
    }

    public interface ActivityBuilder {
        ActivityBuilder activity(Activity activity);

        Object build();
    }

    public interface ViewModelBuilder extends ViewModelComponentBuilder {
    }

    public interface FragmentBuilder {
        FragmentBuilder fragment(Fragment fragment);

        Object build();
    }

    public interface ViewBuilder {
        ViewBuilder view(View view);

        Object build();
    }

    public interface ViewWithFragmentBuilder {
        ViewWithFragmentBuilder view(View view);

        Object build();
    }
}
