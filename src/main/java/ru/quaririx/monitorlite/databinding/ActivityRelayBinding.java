/*
 * Declares the relay screen's binding type. It exposes the toolbar, the app bar, a confetti
 * animation view and three included control frames as final fields, and it holds the
 * RelayViewModel variable. Every static inflate and bind factory resolves to the activity_relay
 * layout through ViewDataBinding, and the result is cast to this type. A subclass must implement
 * setRelayViewModel.
 */
package ru.quaririx.monitorlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityRelayBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final ru.quaririx.monitorlite.databinding.FrameDataWithControlBinding includeRelayControl;
    @NonNull
    public final ru.quaririx.monitorlite.databinding.FrameDataWithControlBinding includeRelayDirectControl;
    @NonNull
    public final ru.quaririx.monitorlite.databinding.FrameDataWithControlBinding includeTestOutputConfiguration;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottieAnimationViewConfettiRelay;
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;
    /**
     * This field is written by the subclass setter and read by getRelayViewModel; it stays null
     * until a model is set.
     */
    @Bindable
    protected ru.quaririx.monitorlite.ui.relay.viewmodel.RelayViewModel mRelayViewModel;

    /**
     * The constructor only stores the views it is given. _localFieldCount goes to ViewDataBinding
     * as the number of observable local fields the subclass uses.
     */
    protected ActivityRelayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , ru.quaririx.monitorlite.databinding.FrameDataWithControlBinding includeRelayControl
        , ru.quaririx.monitorlite.databinding.FrameDataWithControlBinding includeRelayDirectControl
        , ru.quaririx.monitorlite.databinding.FrameDataWithControlBinding includeTestOutputConfiguration
        , com.airbnb.lottie.LottieAnimationView lottieAnimationViewConfettiRelay
        , com.google.android.material.appbar.MaterialToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.includeRelayControl = includeRelayControl;
        this.includeRelayDirectControl = includeRelayDirectControl;
        this.includeTestOutputConfiguration = includeTestOutputConfiguration;
        this.lottieAnimationViewConfettiRelay = lottieAnimationViewConfettiRelay;
        this.toolbar = toolbar;
    }
    /**
     * An implementation is expected to store the model and schedule a rebind, as
     * ActivityRelayBindingImpl does by setting a dirty bit.
     */
    public abstract void setRelayViewModel(@Nullable ru.quaririx.monitorlite.ui.relay.viewmodel.RelayViewModel RelayViewModel);
    @Nullable
    public ru.quaririx.monitorlite.ui.relay.viewmodel.RelayViewModel getRelayViewModel() {
        return mRelayViewModel;
    }
    /**
     * The non-deprecated overloads pass DataBindingUtil's default component to the deprecated
     * forms below, which do the inflation.
     */
    @NonNull
    public static ActivityRelayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRelayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast holds only if the binding created for activity_relay is this type or a subclass of
     * it.
     */
    @NonNull
    @Deprecated
    public static ActivityRelayBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityRelayBinding)ViewDataBinding.inflateInternal(inflater, ru.quaririx.monitorlite.R.layout.activity_relay, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ActivityRelayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityRelayBinding)ViewDataBinding.inflateInternal(inflater, ru.quaririx.monitorlite.R.layout.activity_relay, null, false, bindingComponent);
    }
    /**
     * bind wraps a view tree that is already inflated instead of inflating a new one; the view is
     * expected to come from activity_relay.
     */
    public static ActivityRelayBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRelayBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (ActivityRelayBinding)bind(bindingComponent, view, ru.quaririx.monitorlite.R.layout.activity_relay);
    }
}
