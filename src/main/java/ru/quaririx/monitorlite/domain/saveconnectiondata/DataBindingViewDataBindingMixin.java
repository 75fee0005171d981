/*
 * A Jackson mixin that marks both setRootTag overloads of ViewDataBinding as ignored, so they are
 * not mapped as properties.
 */
package ru.quaririx.monitorlite.domain.saveconnectiondata;

import android.view.View;

import com.fasterxml.jackson.annotation.JsonIgnore;

interface DataBindingViewDataBindingMixin {
    @JsonIgnore
    void setRootTag(View view);

    @JsonIgnore
    void setRootTag(View[] views);
}
