/*
 * Stand-in for the Moxy MVP library (com.arellomobile.mvp), which is not served here.
 * Written from the project's callers: only the members they use.
 */
package com.arellomobile.mvp;

import android.os.Bundle;

import com.arellomobile.mvp.presenter.PresenterField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Creates the presenters of one view (activity or fragment) through its generated binders, keeps
 * them across a re-creation of the view, and attaches, detaches and destroys them with its lifecycle.
 */
public class MvpDelegate<Delegated> {
    private static final String KEY_TAG = "com.arellomobile.mvp.MvpDelegate.tag";
    /** Presenters of live views, by delegate tag: a re-created activity or fragment finds its own. */
    private static final Map<String, List<MvpPresenter<?>>> PRESENTERS = new HashMap<>();

    private final Delegated delegated;
    private String tag;
    private List<MvpPresenter<?>> presenters = new ArrayList<>();

    public MvpDelegate(Delegated delegated) {
        this.delegated = delegated;
    }

    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedState) {
        if (tag != null) {
            return;
        }
        tag = savedState == null ? null : savedState.getString(KEY_TAG);
        List<MvpPresenter<?>> kept = tag == null ? null : PRESENTERS.get(tag);
        if (tag == null) {
            tag = delegated.getClass().getName() + "#" + UUID.randomUUID();
        }
        List<PresenterField<Delegated>> fields = new ArrayList<>();
        for (PresenterBinder<Delegated> binder : MvpDelegate.<Delegated>findBinders(delegated.getClass())) {
            fields.addAll(binder.getPresenterFields());
        }
        boolean reuse = kept != null && kept.size() == fields.size();
        presenters = new ArrayList<>();
        for (int i = 0; i < fields.size(); i++) {
            PresenterField<Delegated> field = fields.get(i);
            MvpPresenter<?> presenter = reuse ? kept.get(i) : field.providePresenter(delegated);
            field.bind(delegated, presenter);
            presenters.add(presenter);
        }
        PRESENTERS.put(tag, presenters);
    }

    /** Binders of the class and its superclasses, the superclass's first. */
    @SuppressWarnings("unchecked")
    private static <D> List<PresenterBinder<D>> findBinders(Class<?> viewClass) {
        List<PresenterBinder<D>> binders = new ArrayList<>();
        for (Class<?> c = viewClass; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Class<?> binder = Class.forName(c.getName() + "$$PresentersBinder", true, c.getClassLoader());
                binders.add(0, (PresenterBinder<D>) binder.newInstance());
            } catch (ClassNotFoundException e) {
                // this class declares no presenter
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("Cannot create the presenter binder of " + c.getName(), e);
            }
        }
        return binders;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onAttach() {
        for (MvpPresenter presenter : presenters) {
            if (!presenter.isAttached((MvpView) delegated)) {
                presenter.attachView((MvpView) delegated);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onDetach() {
        for (MvpPresenter presenter : presenters) {
            if (presenter.isAttached((MvpView) delegated)) {
                presenter.detachView((MvpView) delegated);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onDestroyView() {
        for (MvpPresenter presenter : presenters) {
            presenter.destroyView((MvpView) delegated);
        }
    }

    /** The view is gone for good: its presenters end. */
    public void onDestroy() {
        for (MvpPresenter<?> presenter : presenters) {
            presenter.onDestroy();
        }
        PRESENTERS.remove(tag);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_TAG, tag);
    }
}
