/*
 * Displays an about screen with two HTML-formatted texts whose links can be opened, plus a close
 * button that ends the activity.
 */
package com.bravedex.ecobici;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class AboutActivity extends AppCompatActivity {

    @BindView(R.id.txt_about) TextView tvAbout;
    @BindView(R.id.txt_acks) TextView tvAcks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        String aboutString = "App creada por <a href=\"http://social.example/autor\">@autor</a>";

        String acksString = "Agradecimientos:<br /><br />" +
                "Diseño de API: <a href=\"http://social.example/colaborador\">@colaborador</a><br /><br />" +
                "Ícono: <a href=\"http://photos.example/icono\">Fotografo Ejemplo</a><br />" ;

        // The two-argument fromHtml with compact mode exists only from API 24 (N); older releases
        // fall back to the one-argument form, which is deprecated on newer ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            tvAbout.setText(Html.fromHtml(aboutString, Html.FROM_HTML_MODE_COMPACT));
            tvAcks.setText(Html.fromHtml(acksString, Html.FROM_HTML_MODE_COMPACT));
        }
        else
        {
            tvAbout.setText(Html.fromHtml(aboutString));
            tvAcks.setText(Html.fromHtml(acksString));
        }

        // LinkMovementMethod makes the anchor tags produced by fromHtml respond to taps; without
        // it the links render but do nothing.
        tvAbout.setClickable(true);
        tvAbout.setMovementMethod(LinkMovementMethod.getInstance());
        tvAcks.setClickable(true);
        tvAcks.setMovementMethod(LinkMovementMethod.getInstance());


    }

    /**
     * ButterKnife binds this to the close button; finishing returns to the previous screen.
     */
    @OnClick(R.id.btn_close)
    public void closeActivity(View v) {
        finish();
    }
}
