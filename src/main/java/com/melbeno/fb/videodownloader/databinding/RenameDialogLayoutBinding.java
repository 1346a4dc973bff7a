/*
 * Only looks up the rename dialog's input and two buttons so the caller can read and wire them.
 * With nothing to bind, setVariable rejects every id, invalidateAll schedules nothing, and
 * executeBindings applies nothing.
 */
package com.melbeno.fb.videodownloader.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melbeno.fb.videodownloader.R;

/**
 * Binding of rename_dialog_layout. It has views and no variables.
 */
public class RenameDialogLayoutBinding extends ViewDataBinding {
    public final EditText nameInput;
    public final Button renameButton;
    public final Button cancelButton;

    public RenameDialogLayoutBinding(DataBindingComponent component, View root) {
        // Zero local fields: nothing is observed.
        super(component, root, 0);
        nameInput = root.findViewById(R.id.nameInput);
        renameButton = root.findViewById(R.id.renameButton);
        cancelButton = root.findViewById(R.id.cancelButton);
        // No first bind is requested, and hasPendingBindings always reports false.
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
