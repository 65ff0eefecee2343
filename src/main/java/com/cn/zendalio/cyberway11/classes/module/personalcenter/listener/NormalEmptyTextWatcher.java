/*
 * Enables or disables one view, usually a submit button, after each text change, depending on
 * whether every watched EditText holds non-blank text. Adding the same watcher to each field keeps
 * the view's state correct whichever field was edited. Both checks can also be called directly to
 * get the current state without waiting for an edit.
 */
package com.cn.zendalio.cyberway11.classes.module.personalcenter.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;

public class NormalEmptyTextWatcher implements TextWatcher {


    private EditText[] editTexts;
    private View view;

    public NormalEmptyTextWatcher(EditText ... editTexts){
        this.editTexts = editTexts;
    }

    public NormalEmptyTextWatcher(View view , EditText ... editTexts){
        this.editTexts = editTexts;
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Built with the first constructor, view is null, so edits change nothing.
        if (view!=null){
            view.setEnabled(isButtonVisible(editTexts));
        }
    }

    /**
     * Returns false at the first field whose trimmed text is empty, so a field holding only "  "
     * counts as empty; a null or empty array returns true.
     */
    public boolean isButtonVisible(EditText... editexts){
        if (editexts!=null){
            if (editexts.length>0){
                for (int i=0 ; i<editexts.length;i++){
                    if (StringUtil.isEmpty(editexts[i].getText().toString().trim())){
                         return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The first field must be non-blank; after that, each extra TextView is checked the same way,
     * and a null or empty list gives true once the first field has text.
     */
    public boolean isButtonVisible(EditText editText,TextView... editexts){
        if (!StringUtil.isEmpty(editText.getText().toString().trim())){
            if (editexts!=null){
                if (editexts.length>0){
                    for (int i=0 ; i<editexts.length;i++){
                        if (StringUtil.isEmpty(editexts[i].getText().toString().trim().trim())){
                            return false;
                        }
                    }
                    return true;
                }
            }
        }else{
            return false;
        }
        return  true;
    }
}
