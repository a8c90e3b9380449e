/*
 * Changes the user's password. The three fields are checked locally, with the old password
 * compared against the one stored in shared preferences. The new password is then posted with the
 * member id and language. On a response status of "1", the stored password is deleted,
 * LoginActivity is started and the current activity is finished. A loading dialog and a screen
 * lock surround the request, and labels and hints are stored strings keyed by ModelKeyLang.
 */
package mvk.oho.tehigs.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import mvk.oho.tehigs.R;
import mvk.oho.tehigs.activity.LoginActivity;
import mvk.oho.tehigs.manager.AllCommand;
import mvk.oho.tehigs.model.ModelKeyLang;
import mvk.oho.tehigs.utils.Utils;

import org.json.JSONObject;

public class FragmentPass extends Fragment {

    private AllCommand allCommand;
    private ModelKeyLang keyLang;
    /**
     * Built once in initView, shown in onPreExecute and closed in onPostExecute.
     */
    private Dialog dialogLoading;

    private TextView tvTitlePageNewsPass;
    private EditText edPassOld, edPassNew, edConPassNew;
    private TextView tvSavePass;

    public FragmentPass() {
    }

    public static FragmentPass newInstance() {
        return new FragmentPass();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pass, container, false);
        initView(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        onSetTextToView();
        tvSavePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The old password is checked by its raw length, the other two by their trimmed
                // length. A new password made only of spaces therefore counts as empty and
                // triggers the enter-all-data toast.
                if (edPassOld.length() > 0 && edPassNew.getText().toString().trim().length() > 0 && edConPassNew.getText().toString().trim().length() > 0) {
                    final String sNewPass = edPassNew.getText().toString().trim();
                    // Falls back to an empty string when no password has been stored.
                    String shareSavePass = allCommand.getStringShare(getActivity(), Utils.SHARE_PASSWORD, "");
                    // Checks run in order: old password, then confirmation match, then connection.
                    // A failed field check clears and focuses the offending field before showing
                    // its toast.
                    if (edPassOld.getText().toString().trim().equals(shareSavePass)) {
                        if (edPassNew.getText().toString().trim().equals(edConPassNew.getText().toString().trim())) {
                            if (allCommand.isConnectingToInternet(getActivity())) {

                                // The initializers read member id, URL and language when the task
                                // is created on the main thread. sNewPass is final so this local
                                // class can capture it.
                                class SendData extends AsyncTask<String, Void, String> {
                                    String urlServer = allCommand.getStringShare(getActivity(), Utils.SHARE_SAVE_URL, "");
                                    String mid = allCommand.getStringShare(getActivity(), Utils.SHARE_MEMBER_ID, "");
                                    String keyLanguage = allCommand.getStringShare(getActivity(), Utils.SHARE_KEY_LANGUAGE, Utils.KEY_LANG);

                                    @Override
                                    protected void onPreExecute() {
                                        super.onPreExecute();
                                        allCommand.setLockScreen(getActivity(), true);
                                        dialogLoading.show();
                                    }

                                    @Override
                                    protected String doInBackground(String... params) {
                                        try {

//                                Send Data
                                            RequestBody formBody = new FormEncodingBuilder()
                                                    .add("mid", mid.toString().trim())
                                                    .add("sPassword", sNewPass)
                                                    .add("lang", keyLanguage)
                                                    .build();

                                            onShowLogCat("Data Send", "mid = " + mid.toString().trim() + "\ntxt = " + sNewPass + "\nlang = " + keyLanguage);
                                            // Any exception returns an empty string, which then
                                            // fails JSON parsing in onPostExecute.
                                            return allCommand.POST_OK_HTTP_SendData(urlServer + "changePass.php", formBody);
                                        } catch (Exception err) {
                                            onShowLogCat("***Err***", "Send Data Tang To Server " + err.getMessage());
                                            return "";
                                        }
                                    }

                                    @Override
                                    protected void onPostExecute(String result) {
                                        try {
                                            // A status other than "1", or a response that does not
                                            // parse, leaves the user on this screen without any
                                            // message.
                                            JSONObject jsonObject = new JSONObject(allCommand.trimToJsonObject(result.toString().trim()));
                                            if (jsonObject.getString("Status").toString().equals("1")) {
                                                // The saved password is removed before switching to
                                                // the login screen. finish() drops this activity so
                                                // back does not return to it.
                                                allCommand.deleteShareData(getActivity(), Utils.SHARE_PASSWORD);
                                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                                startActivity(intent);
                                                getActivity().finish();
                                            }
                                        } catch (Exception Err) {
                                            onShowLogCat("Error", "get data tang from server " + Err.getMessage());
                                        }

                                        // Runs after both outcomes, including after startActivity,
                                        // so the dialog and screen lock are always released.
                                        dialogLoading.cancel();
                                        dialogLoading.dismiss();
                                        allCommand.setLockScreen(getActivity(), false);
                                    }
                                }

                                SendData sendData = new SendData();
                                // The thread pool executor lets this request run alongside other
                                // AsyncTasks instead of waiting on the serial default executor.
                                sendData.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } else {
                                onShowToast(allCommand.getStringShare(getActivity(), keyLang.getNo_internet(), ""));
                            }
                        } else {
                            edConPassNew.requestFocus();
                            edConPassNew.setText("");
                            onShowToast(allCommand.getStringShare(getActivity(), keyLang.getConfirm_pass(), ""));
                        }
                    } else {
                        edPassOld.requestFocus();
                        edPassOld.setText("");
                        onShowToast(allCommand.getStringShare(getActivity(), keyLang.getOld_pass_invalid(), ""));
                    }
                } else {
                    onShowToast(allCommand.getStringShare(getActivity(), keyLang.getEnter_data_all(), ""));
                }
            }
        });
    }

    private void initView(View view) {

        allCommand = new AllCommand();
        keyLang = new ModelKeyLang();

        // Needs the activity as context, so it is created here in onCreateView rather than in the
        // constructor.
        dialogLoading = allCommand.DialogLoading(getActivity());

        edPassOld = view.findViewById(R.id.edPassOld);
        edPassNew = view.findViewById(R.id.edPassNew);
        edConPassNew = view.findViewById(R.id.edPassConNew);
        tvSavePass = view.findViewById(R.id.tvSavePass);
        tvTitlePageNewsPass = view.findViewById(R.id.tvTitlePageNewsPass);
    }

    private void onSetTextToView() {
        tvTitlePageNewsPass.setText(allCommand.getStringShare(getActivity(), keyLang.getMenu_newpass(), ""));
        edPassOld.setHint(allCommand.getStringShare(getActivity(), keyLang.getPass_old(), ""));
        edPassNew.setHint(allCommand.getStringShare(getActivity(), keyLang.getPass_new(), ""));
        edConPassNew.setHint(allCommand.getStringShare(getActivity(), keyLang.getConfirm_pass(), ""));
        tvSavePass.setText(allCommand.getStringShare(getActivity(), keyLang.getSave(), ""));
    }

    /**
     * Empty logging hook; messages passed to it are discarded.
     */
    public void onShowLogCat(String key, String Msg) {
    }

    private void onShowToast(String sMsg) {
        // Uses a long toast so validation messages stay visible while the user corrects a field.
        Toast.makeText(getActivity(), sMsg, Toast.LENGTH_LONG).show();
    }
}
