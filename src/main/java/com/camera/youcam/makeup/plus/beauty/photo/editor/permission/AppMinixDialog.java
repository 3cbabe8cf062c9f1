/*
 * Shows a full-screen dialog with a message and two buttons that cannot be cancelled. Its layout
 * and view ids are looked up by name at runtime in the app package's resources. onCreate inflates
 * the layout and wires both buttons to onClick, which passes the tap to the listener's onGrant or
 * onLater along with this dialog. The text setters only work once onCreate has run.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.permission;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class AppMinixDialog extends Dialog implements View.OnClickListener {

    /**
     * Both ids are resolved in onCreate and stay 0 until then; onClick tells the two buttons apart
     * by comparing the clicked view's id with these.
     */
    private int viewGrantId;
    private int viewLaterId;
    private TextView mTextMessage;
    private Button mGrantButton;

    private AppMinixDialogListener listener;

    public AppMinixDialog(Context context) {
        super(context);
    }

    /**
     * Returns this for chaining. onClick reads the listener when a tap happens, so it can be set
     * before or after show.
     */
    public AppMinixDialog setListener(AppMinixDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // getIdentifier resolves names at runtime, so the layout appmix_dialog and the ids
        // grant_button, later_button and text_message must exist in this package's resources for
        // the lookups and casts below to succeed.
        setContentView(getContext().getResources().getIdentifier("appmix_dialog", "layout", getContext().getPackageName()));
        viewGrantId = getContext().getResources().getIdentifier("grant_button", "id", getContext().getPackageName());
        viewLaterId = getContext().getResources().getIdentifier("later_button", "id", getContext().getPackageName());
        findViewById(viewGrantId).setOnClickListener(this);

        mGrantButton = (Button) findViewById(viewGrantId);
        mGrantButton.setOnClickListener(this);
        findViewById(viewLaterId).setOnClickListener(this);
        mTextMessage = (TextView) findViewById(getContext().getResources().getIdentifier("text_message", "id", getContext().getPackageName()));
        // With cancel disabled, back presses and outside taps do not dismiss the dialog; closing
        // it is left to the listener callbacks.
        setCancelable(false);
    }


    /**
     * mTextMessage is assigned in onCreate, so call this only after the first show(). Returns this
     * for chaining.
     */
    public AppMinixDialog setTextMessage(String content) {
        mTextMessage.setText(content);
        return this;
    }

    public AppMinixDialog setGrantButtonMessage(String content) {
        mGrantButton.setText(content);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == viewGrantId) {
            if (listener != null) {
                listener.onGrant(this);
            }
        } else if (v.getId() == viewLaterId) {
            if (listener != null) {
                listener.onLater(this);
            }
        }
    }

    @Override
    public void show() {
        try {
            // The window background is made transparent before showing, so the layout's own
            // background decides what is drawn around the content.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.show();
        try {
            // This runs after super.show(), once the window exists and the content is set, and
            // stretches the dialog to fill the screen.
            getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
