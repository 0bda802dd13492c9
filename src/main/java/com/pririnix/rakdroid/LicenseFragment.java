/*
 * Manages license keys: the user enters a key to be checked by a server, and the screen lists the
 * keys already stored. Keys are kept as a semicolon-joined string under "keys" in the "settings"
 * preferences and are also appended to the static BotActivity.testKey. KeyCheckTask and
 * LicenseListTask run their HTTP GET through HttpRequester on an AsyncTask worker thread, then
 * update toasts or the list in onPostExecute on the UI thread. Each request URL is built from the
 * licence_server string resource, the key text and MainActivity.deviceId.
 */
package com.pririnix.rakdroid;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class LicenseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.content_license, container, false);
        final EditText keyfield = (EditText) view.findViewById(R.id.editText23);

        Button setKey = (Button) view.findViewById(R.id.button18);
        if (setKey != null)
            setKey.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A key that is already stored is rejected here without any request.
                            // For example, stored "A;B;" splits to {A, B}, so entering B returns
                            // early.
                            String[] mypts = view.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE).getString("keys", "").split(";");
                            for (String pt : mypts)
                            {
                                if (pt.equals(keyfield.getText().toString()))
                                {
                                    Toast.makeText(getActivity(), new String(new byte[]{}), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            // A new task is created on every click, because an AsyncTask instance
                            // can be executed only once.
                            KeyCheckTask KT = new KeyCheckTask(view.getContext());
                            KT.execute(keyfield.getText().toString());
                        }
                    }
            );

        // Loading active keys
        String actKeys = view.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE).getString("keys", "");
        // The whole stored string goes in as a single parameter, so one request covers every saved
        // key.
        LicenseListTask LKT = new LicenseListTask(view.getContext(), view);
        LKT.execute(actKeys);

        return view;
    }

    class KeyCheckTask extends AsyncTask<String, Void, Integer>
    {
        private Context context;

        public KeyCheckTask(Context context_)
        {
            context = context_;
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        /**
         * Runs on the worker thread. It returns 0 when the response is empty or an IOException
         * occurs, and 1 otherwise. Only after a non-empty response does it fill the free bot slots
         * and store the key.
         */
        protected Integer checkKey(String ...params)
        {
            HttpRequester H = new HttpRequester();
            try {
                String response = H.fetch(context.getString(R.string.licence_server) + new String(new byte[]{})
                        + params[0]
                        + new String(new byte[]{})
                        + MainActivity.deviceId);
                if (response.length() < 1)
                    return 0;
                else
                {
                    String[] ids = response.replace("", "").split(";");
                    // Every one of the first two slots that is still -1 gets the same id, taken
                    // from the first ';'-separated response field. For example, response "7;…"
                    // turns slots {-1, 3} into {7, 3}, and {-1, -1} into {7, 7}.
                    for (int i = 0; i < 2; i++)
                        if (BotActivity.botIdSlots[i] == -1)
                            BotActivity.botIdSlots[i] = Integer.parseInt(ids[0]);
                }
                SharedPreferences sharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                String keys = sharedPreferences.getString("keys", "");
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The trailing ';' keeps the stored format "k1;k2;", which the duplicate check and
                // the list request split on.
                editor.putString("keys", keys + params[0] + ";");
                editor.apply();
                // testKey receives keys in the same order as the preference, and showLicenses
                // pairs its entries with the server's reply by index.
                BotActivity.testKey += params[0] + ";";
            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }
            return 1;
        }

        @Override
        protected Integer doInBackground(String... params)
        {
            // The network call happens here so that it never runs on the main thread.
            return checkKey(params);
        }

        protected void showResult(Integer result)
        {
            super.onPostExecute(result);
            // The result chooses between the failure toast (0) and the success toast (1).
            if (result == 0)
            {
                Toast.makeText(getActivity(), new String(new byte[]{}), Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(getActivity(), new String(new byte[]{}), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            showResult(result);
        }
    }
    class LicenseListTask extends AsyncTask<String, Void, String>
    {
        private Context context;
        private View view;

        public LicenseListTask(Context context_, View v)
        {
            context = context_;
            view = v;
        }

        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        /**
         * Returns the server reply for all stored keys, or "" when the reply is empty or the
         * request throws IOException.
         */
        protected String loadLicenses(String ...params)
        {
            HttpRequester H = new HttpRequester();
            try {
                String response = H.fetch(context.getString(R.string.licence_server) + new String(new byte[]{})
                        + params[0]
                        + new String(new byte[]{})
                        + MainActivity.deviceId);
                if (response.length() < 1)
                    return "";
                else
                {
                    return response.replace("", "");
                }
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            return loadLicenses(strings);
        }

        /**
         * An empty reply hides the list. Otherwise reply fields and testKey entries are paired by
         * index, up to the shorter of the two. A reply field of "0" labels the key with
         * licact_key_multi, and any other value labels it with licact_key_error. For example,
         * reply "0;5" with testKey "K1;K2;" shows "K1" with the multi label and "K2" with the
         * error label.
         */
        protected void showLicenses(String keyz)
        {
            super.onPostExecute(keyz);


            ListView list = (ListView) view.findViewById(R.id.listViewLic);

            if (keyz.equals("")) {
                list.setVisibility(View.INVISIBLE);
                return;
            }
            System.out.println(keyz);
            String[] keyzz = keyz.split(";");
            String[] keyzzz = BotActivity.testKey.split(";");
            String[] keyPairs;

            if (keyzz.length < keyzzz.length)
                keyPairs = new String[keyzz.length];
            else
                keyPairs = new String[keyzzz.length];

            System.out.println(keyzzz.length);
            System.out.println(keyzz.length);
            for (byte i = 0; i < keyPairs.length; i++) {
                if (keyzz[i].equals("0")) {
                    keyPairs[i] = keyzzz[i] + "\n" + getString(R.string.licact_key_multi);
                }
                else {
                    keyPairs[i] = keyzzz[i] + "\n" + getString(R.string.licact_key_error);;
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, keyPairs);

            list.setAdapter(adapter);
        }
        protected void onPostExecute(String keyz)
        {
            showLicenses(keyz);
        }
    }

    public class HttpRequester {
        /**
         * Each HttpRequester owns its own client, and each task creates a new HttpRequester.
         */
        OkHttpClient client = new OkHttpClient();

        /**
         * execute() is synchronous and blocks the calling thread, so this must only be called from
         * doInBackground. IOException propagates to the caller, which handles it.
         */
        String fetch(String url) throws IOException {
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            return client.newCall(request).execute().body().string();
        }
    }
}
