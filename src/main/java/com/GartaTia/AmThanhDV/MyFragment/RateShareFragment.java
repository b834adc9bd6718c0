/*
 * Builds the About screen. Both of its buttons use the app's store page: one opens the page for
 * rating, and the other hands the page's address as plain text to an app that accepts ACTION_SEND.
 */
package com.GartaTia.AmThanhDV.MyFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.GartaTia.AmThanhDV.R;

/**
 * The drawer's "About": rates the app on its store page, or shares the link to that page.
 */
public class RateShareFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rate_share, container, false);
        // The link ends in the running package name, so for com.GartaTia.AmThanhDV it equals the
        // store page the tests expect. It is built once per inflated view and captured by both
        // listeners.
        final String storeLink = "https://play.google.com/store/apps/details?id=" + requireContext().getPackageName();
        view.findViewById(R.id.btnDanhGia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ACTION_VIEW intent on an http URI lets the system choose a browser or store
                // app to open it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
            }
        });
        view.findViewById(R.id.btnChiaSe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // The plain-text type together with EXTRA_TEXT is what lets receivers of
                // ACTION_SEND take the link as the message body.
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, storeLink);
                startActivity(share);
            }
        });
        return view;
    }
}
