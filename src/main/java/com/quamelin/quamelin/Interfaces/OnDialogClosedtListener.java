/*
 * Callback delivering a NewItemModel to the listener when it fires.
 */
package com.quamelin.quamelin.Interfaces;

import com.quamelin.quamelin.Models.NewItemModel;

public interface OnDialogClosedtListener {
    void onEvent(NewItemModel newItemModel);
}
