/*
 * Shows one sign-up question with four answer buttons. Each button's tag holds the value that is
 * sent. A click posts that value under "player_experience" and notifies the listener at once,
 * without waiting for the response.
 */
package com.elrania.android.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elrania.android.databinding.FragmentSignUpQuestionBinding;
import com.elrania.android.net.api.API;
import com.elrania.android.net.api.Listeners.GenericResponseListener;
import com.elrania.android.net.api.response.APIResponse;

public class SignUpQuestionFragment extends BaseFragment {
    FragmentSignUpQuestionBinding binding;

    public interface Listener {
        public void onQuestionAnswered();
    }
    /**
     * The host must set this before any answer is clicked; it is called once for each click.
     */
    public Listener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSignUpQuestionBinding.inflate(inflater, container, false);
        RelativeLayout view = binding.getRoot();

        setup();

        return view;
    }

    public void setup() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's tag, not its text, is the answer value sent to the API.
                String tag = (String) view.getTag();
                onClickAnswer(tag);
            }
        };

        binding.bA.setTag("new");
        binding.bA.setText("I'm New To Airsoft");
        binding.bA.setOnClickListener(clickListener);

        binding.bB.setTag("1_2_years");
        binding.bB.setText("1 to 2 Years");
        binding.bB.setOnClickListener(clickListener);

        binding.bC.setTag("2_5_years");
        binding.bC.setText("2 to 5 Years");
        binding.bC.setOnClickListener(clickListener);

        binding.bD.setTag("5+years");
        binding.bD.setText("More Than 5 Years");
        binding.bD.setOnClickListener(clickListener);
    }

    public void onClickAnswer(String answer) {
        // Success and failure are both ignored, and the listener is called right after the request
        // is made, whatever its outcome.
        API.createSignUpQuestionResponse("player_experience", answer, new GenericResponseListener() {
            @Override
            public void onFailure(APIResponse response) {

            }

            @Override
            public void onSuccess(APIResponse response) {

            }
        });

        listener.onQuestionAnswered();
    }

}
