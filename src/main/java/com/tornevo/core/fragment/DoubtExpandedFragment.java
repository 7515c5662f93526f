/*
 * Receives the doubt and the list's view model through its constructor, fills the header once,
 * then observes the view model's comments for that doubt. Each time the comments arrive, the
 * answer adapter is rebuilt. Pictures are stored in Firebase Storage by path: showImage turns each
 * path into a download URL and loads it with Glide. A tag on the image view ensures that a late
 * result never lands in a view now showing something else. Answers are submitted through the view
 * model with this fragment as the CommentListener.
 */
package com.tornevo.core.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.tornevo.core.R;
import com.tornevo.core.firebase.FireBaseDatabaseManager;
import com.tornevo.core.listener.CommentListener;
import com.tornevo.core.model.DoubtCommentModel;
import com.tornevo.core.model.DoubtsModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.viewmodel.DoubtsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One doubt opened from the list (DoubtFragment): the question with its picture, all its answers,
 * and a box to answer it. Uses the list's DoubtsViewModel.
 */
public class DoubtExpandedFragment extends CustomFragment implements CommentListener {

    public static final String TAG = "DoubtExpandedFragment";

    /**
     * Both come from the opening list and are only read here; comments and submits therefore go
     * through the same view model instance the list uses.
     */
    private final DoubtsModel doubtsModel;
    private final DoubtsViewModel viewModel;
    /**
     * A field of its own, set in onViewCreated, used to store the pending comment.
     */
    private SharedPreferences sharedPreferences;
    private StorageReference storageReference;

    private RecyclerView answers;
    private TextView noAnswers;
    private EditText answer;

    public DoubtExpandedFragment(DoubtsModel doubtsModel, DoubtsViewModel viewModel) {
        this.doubtsModel = doubtsModel;
        this.viewModel = viewModel;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doubt_expanded, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedPreferences = AppUtil.getAppPreferences(getContext());
        // Must be set before showImage runs just below.
        storageReference = FireBaseDatabaseManager.getInstance(getContext()).getStorageReference();

        ((TextView) view.findViewById(R.id.expanded_doubt_user)).setText(doubtsModel.getUserName());
        ((TextView) view.findViewById(R.id.expanded_doubt_text)).setText(doubtsModel.getDoubt());
        showImage(doubtsModel.getImageLink(), view.findViewById(R.id.expanded_doubt_image));

        answers = view.findViewById(R.id.expanded_answers);
        noAnswers = view.findViewById(R.id.expanded_no_answers);
        answer = view.findViewById(R.id.expanded_answer);
        answers.setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(R.id.expanded_submit_answer).setOnClickListener(v -> submitAnswer());
        refreshData();
    }

    private void showImage(String link, ImageView image) {
        // Hidden first, so a reused view never shows an earlier picture while the new URL
        // resolves, and stays hidden when there is no link.
        image.setVisibility(View.GONE);
        // The tag records which link the view currently wants; a lookup that finishes later is
        // compared against it.
        image.setTag(R.id.answer_image, link);
        if (AppUtil.isNullOrEmpty(link))
            return;
        storageReference.child(link).getDownloadUrl().addOnSuccessListener(uri -> {
            // Dropped if the screen is gone or the view has been rebound to another link. For
            // example, a row that was waiting for answer A's picture and was rebound to answer B
            // ignores A's URL when it arrives.
            if (getActivity() == null || !link.equals(image.getTag(R.id.answer_image)))
                return;
            image.setVisibility(View.VISIBLE);
            // Glide bound to this fragment stops the load when the fragment's lifecycle ends.
            Glide.with(this).load(uri).into(image);
        });
    }

    private void submitAnswer() {
        String comment = answer.getText().toString();
        // An empty box sends nothing; text made only of spaces is still sent as typed.
        if (comment.isEmpty())
            return;
        DoubtCommentModel commentModel = new DoubtCommentModel();
        commentModel.setComment(comment);
        // The pending comment is stored as JSON under COMMENT_MODEL before the submit starts.
        sharedPreferences.edit().putString("COMMENT_MODEL", new Gson().toJson(commentModel)).apply();
        AppUtil.hideKeyboard(requireActivity());
        viewModel.SubmitAnswer(commentModel, doubtsModel, null, this);
    }

    @Override
    public void refreshData() {
        // The box is cleared before observing, so after a submit the typed answer is gone whether
        // or not the list changes.
        answer.setText("");
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed; each
        // value it receives rebuilds the adapter.
        viewModel.getAllComments(doubtsModel.getDoubtId()).observe(getViewLifecycleOwner(), this::setAnswers);
    }

    private void setAnswers(List<DoubtCommentModel> list) {
        // Null and empty are treated the same: the notice shows, and an empty adapter is set so
        // old rows are removed.
        boolean none = list == null || list.isEmpty();
        noAnswers.setVisibility(none ? View.VISIBLE : View.GONE);
        answers.setAdapter(new AnswerAdapter(none ? new ArrayList<>() : list));
    }

    @Override
    public void onReplyClick(DoubtCommentModel comment) {
        // Replaces anything already typed with a mention of the answer's author, in the form "@"
        // followed by the name and a space.
        answer.setText("@" + comment.getUserName() + " ");
        // Moves the cursor to the end, so typing continues after the mention.
        answer.setSelection(answer.getText().length());
        answer.requestFocus();
    }

    /** The answers, one row each, with Reply. */
    private class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.Holder> {
        /**
         * The list given by setAnswers, held by reference.
         */
        private final List<DoubtCommentModel> comments;

        AnswerAdapter(List<DoubtCommentModel> comments) {
            this.comments = comments;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doubt_answer, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            DoubtCommentModel comment = comments.get(position);
            holder.user.setText(comment.getUserName());
            holder.text.setText(comment.getComment());
            // Every bind looks the picture up again; the tag check in showImage keeps slow lookups
            // from landing in a recycled row.
            showImage(comment.getImageLink(), holder.image);
            // Reply fills this fragment's own answer box rather than posting anything.
            holder.reply.setOnClickListener(v -> onReplyClick(comment));
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView user, text, reply;
            final ImageView image;

            Holder(View itemView) {
                super(itemView);
                user = itemView.findViewById(R.id.answer_user);
                text = itemView.findViewById(R.id.answer_text);
                reply = itemView.findViewById(R.id.answer_reply);
                image = itemView.findViewById(R.id.answer_image);
            }
        }
    }
}
