/*
 * Shows a certificate warning for one SSL error entry and lets the user proceed or cancel it.
 * SslErrorManager holds the entry under the long key passed as the "SafeSslErrorContext" extra.
 * The activity swaps two layouts inside one container: a main view with proceed, cancel and
 * more-info buttons, and a detail view listing the certificate's subject and issuer names and its
 * validity dates. viewState tracks which layout is shown, so the back key steps from detail to
 * main and from main to finish. Pausing the screen cancels the entry and closes the activity.
 */
package com.selladex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aidou.sber.bror.R;
import com.ck.widget.CheckableView;

import java.text.SimpleDateFormat;
import java.util.Date;

import pub.browser.SettingsStore;
import pub.browser.SslErrorManager;

public class SslErrorActivity extends Activity implements View.OnClickListener {

    private SslErrorManager certManager = SslErrorManager.getInstance();

    private RelativeLayout container;

    /**
     * Key into certManager, read once in onCreate and used for every lookup.
     */
    private long sslErrorContext;

    private LinearLayout infoLayout;

    /**
     * Set each time the main view is inflated. onClick reads it when proceed is pressed, and that
     * button exists only in the main view.
     */
    private CheckableView checkBox;

    /**
     * 0 while the main view is shown, 1 for the detail view, -1 after onDestroy.
     */
    private int viewState;

    /**
     * Looks the entry up again on every call, so it can return null once the manager no longer
     * holds it. Callers check for that before using it.
     */
    private SslErrorManager.SslErrorEntry getErrorInfo() {
        return certManager.get(sslErrorContext);
    }

    @SuppressLint("NewApi")
    private void showMainView() {
        viewState = 0;
        // Clearing first keeps only one of the two layouts in the container. Inflating with a root
        // attaches the layout and returns the container, which the findViewById calls then search.
        container.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(this);
        View mainView = inflater.inflate(R.layout.du, container);
        mainView.findViewById(R.id.y2).setOnClickListener(this);
        mainView.findViewById(R.id.y0).setOnClickListener(this);
        mainView.findViewById(R.id.u1).setOnClickListener(this);
        checkBox = (CheckableView) mainView.findViewById(R.id.xf);

        TextView titleTextView = (TextView) mainView.findViewById(R.id.xz);
        titleTextView.setText(getWarningTitle());

        ((TextView) mainView.findViewById(R.id.y0)).setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void showDetailView() {
        // Without an entry or error there is no certificate to show, so the main view and
        // viewState stay unchanged.
        if (getErrorInfo() == null || getErrorInfo().getError() == null) {
            return;
        }
        viewState = 1;
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        View detailView = inflater.inflate(R.layout.dv, container);
        detailView.findViewById(R.id.hu).setOnClickListener(this);

        TextView titleTextView = (TextView) detailView.findViewById(R.id.y4);
        titleTextView.setText(getWarningTitle());

        LinearLayout issuedToLayout = (LinearLayout) detailView.findViewById(R.id.y7);
        LinearLayout issuedByLayout = (LinearLayout) detailView.findViewById(R.id.y9);

        TextView issuedToHeader = (TextView) detailView.findViewById(R.id.y6);
        TextView issuedByHeader = (TextView) detailView.findViewById(R.id.y8);
        TextView validDateHeader = (TextView) detailView.findViewById(R.id.y_);

        issuedToHeader.getPaint().setFakeBoldText(true);
        issuedByHeader.getPaint().setFakeBoldText(true);
        validDateHeader.getPaint().setFakeBoldText(true);

        SslCertificate.DName issuedToDName = getErrorInfo().getError().getCertificate()
                .getIssuedTo();
        SslCertificate.DName issuedByDName = getErrorInfo().getError().getCertificate()
                .getIssuedBy();
        // Names default to empty, so a missing DName leaves its section with no rows.
        String issuedTo_cname = "";
        String issuedTo_oname = "";
        String issuedTo_uname = "";
        String issuedBy_cname = "";
        String issuedBy_oname = "";
        String issuedBy_uname = "";
        if (issuedToDName != null) {
            issuedTo_cname = issuedToDName.getCName();
            issuedTo_oname = issuedToDName.getOName();
            issuedTo_uname = issuedToDName.getUName();
        }

        if (issuedByDName != null) {
            issuedBy_cname = issuedByDName.getCName();
            issuedBy_oname = issuedByDName.getOName();
            issuedBy_uname = issuedByDName.getUName();
        }

        LinearLayout infoLayout;
        // Each non-empty name becomes a labelled row and empty ones are skipped. For example, a
        // subject with only a common name yields a single row in the issued-to section.
        if (!TextUtils.isEmpty(issuedTo_cname)) {
            infoLayout = createInfoRow(getString(R.string.nb), issuedTo_cname);
            issuedToLayout.addView(infoLayout);
        }
        if (!TextUtils.isEmpty(issuedTo_oname)) {
            infoLayout = createInfoRow(getString(R.string.ng), issuedTo_oname);
            issuedToLayout.addView(infoLayout);
        }
        if (!TextUtils.isEmpty(issuedTo_uname)) {
            infoLayout = createInfoRow(getString(R.string.nh), issuedTo_uname);
            issuedToLayout.addView(infoLayout);
        }

        if (!TextUtils.isEmpty(issuedBy_cname)) {
            infoLayout = createInfoRow(getString(R.string.nb), issuedBy_cname);
            issuedByLayout.addView(infoLayout);
        }
        if (!TextUtils.isEmpty(issuedBy_oname)) {
            infoLayout = createInfoRow(getString(R.string.ng), issuedBy_oname);
            issuedByLayout.addView(infoLayout);
        }
        if (!TextUtils.isEmpty(issuedBy_uname)) {
            infoLayout = createInfoRow(getString(R.string.nh), issuedBy_uname);
            issuedByLayout.addView(infoLayout);
        }

        Date validTo = getErrorInfo().getError().getCertificate()
                .getValidNotAfterDate();
        Date validFrom = getErrorInfo().getError().getCertificate()
                .getValidNotBeforeDate();

        LinearLayout validDateLayout = (LinearLayout) detailView.findViewById(R.id.ya);
        // Validity dates are shown to the day only, with the start-date row placed before the
        // end-date row.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        infoLayout = createInfoRow(getString(R.string.ca),
                sdf.format(validFrom));
        validDateLayout.addView(infoLayout);
        infoLayout = createInfoRow(getString(R.string.ou), sdf.format(validTo));
        validDateLayout.addView(infoLayout);
    }

    /**
     * Builds a vertical row with the key above the value, both in the same colour, with top
     * padding from resources. Returns null for an empty key and shows an empty value as blank
     * text.
     */
    private LinearLayout createInfoRow(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (TextUtils.isEmpty(value)) {
            value = "";
        }

        // Assigns the field rather than a local, so the field always holds the most recently built
        // row.
        infoLayout = new LinearLayout(this);
        infoLayout.removeAllViews();
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setPadding(0, getResources().getDimensionPixelSize(
                R.dimen.h9), 0, 0);
        TextView keyTextView = new TextView(this);
        keyTextView.setText(key);
        keyTextView.setTextColor(getResources().getColor(R.color.ee));

        TextView valueTextView = new TextView(this);
        valueTextView.setText(value);
        valueTextView.setTextColor(getResources().getColor(R.color.ee));

        infoLayout.addView(keyTextView);
        infoLayout.addView(valueTextView);

        return infoLayout;
    }

    private void initContainer() {
        container = (RelativeLayout) findViewById(R.id.a15);
        showMainView();
    }

    private CharSequence getWarningTitle() {
        return getString(R.string.ni);
    }

    @Override
    public void onBackPressed() {
        // Back from the detail view returns to the main view instead of closing. After onDestroy,
        // viewState -1 makes this do nothing.
        if (viewState == 0) {
            finish();
        } else if (viewState == 1) {
            showMainView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.y0:
                // more info
                showDetailView();
                break;
            case R.id.y2:
                // proceed
                if (checkBox.isChecked()) {
                    SettingsStore.getInstance().setSslWarningEnabled(false);
                }
                if (getErrorInfo() != null) {
                    getErrorInfo().proceed();
                }
                finish();
                break;
            case R.id.u1:
                // cancel
                if (getErrorInfo() != null) {
                    getErrorInfo().cancel();
                }
                finish();
                break;
            case R.id.hu:
                // back to main view
                showMainView();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ev);
        Bundle extras = getIntent().getExtras();
        // Without extras the key is never read and the container is left empty.
        if (extras != null) {
            sslErrorContext = extras.getLong("SafeSslErrorContext");
            initContainer();
        }
    }

    @Override
    protected void onDestroy() {
        viewState = -1;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause counts as a cancel and closes the screen, not only the cancel button.
        if (getErrorInfo() != null) {
            getErrorInfo().cancel();
        }
        finish();
    }

}
