/*
 * Binds one doubt row per entry from a private copy of the list, which UpdateContent swaps
 * wholesale. All user actions in a row go out through the two listeners: answers, image attach and
 * submit through DoubtAnswerSubmitListener, and deletion through DoubtListener. The picture's
 * download URL is fetched asynchronously from the storage reference. Before the picture is shown,
 * the callback checks that the holder still shows the same doubt.
 */
package com.tornevo.core.adapter;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.StorageReference;
import com.tornevo.core.R;
import com.tornevo.core.listener.DoubtAnswerSubmitListener;
import com.tornevo.core.model.DoubtsModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The doubts: who asked and when, the exam, the question and its picture (from storage), the
 * answer count that opens all answers, and a box to answer with an optional picture. The asker
 * can delete their own doubt.
 */
public class DoubtsAdapter extends RecyclerView.Adapter<DoubtsAdapter.DoubtsViewHolder> {

    /** Hears the deletion of a doubt. */
    public interface DoubtListener {
        void deleteDoubt(String doubt_key);
    }

    private final Activity activity;
    private final List<DoubtsModel> doubts;
    private final DoubtAnswerSubmitListener answerSubmitListener;
    private final StorageReference storageReference;
    private final DoubtListener doubtListener;

    public DoubtsAdapter(Activity activity, List<DoubtsModel> doubts, DoubtAnswerSubmitListener answerSubmitListener,
                         StorageReference storageReference, DoubtListener doubtListener) {
        this.activity = activity;
        // Copied, so later changes to the caller's list don't reach the adapter until
        // UpdateContent is called.
        this.doubts = new ArrayList<>(doubts);
        this.answerSubmitListener = answerSubmitListener;
        this.storageReference = storageReference;
        this.doubtListener = doubtListener;
    }

    /**
     * Replaces every row and redraws all of them; an empty list leaves no rows.
     */
    public void UpdateContent(List<DoubtsModel> list) {
        doubts.clear();
        doubts.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DoubtsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DoubtsViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_doubt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DoubtsViewHolder holder, int position) {
        DoubtsModel model = doubts.get(position);
        holder.user.setText(model.getUserName());
        // Formats as day, short month name, four-digit year, then 12-hour time with AM/PM.
        holder.time.setText(DateFormat.format("dd MMM yyyy, hh:mm a", model.getTimestamp()));
        holder.exam.setText(model.getExamName());
        // Rows are recycled, so visibility is set both ways; a null or empty exam name hides the
        // label.
        holder.exam.setVisibility(AppUtil.isNullOrEmpty(model.getExamName()) ? View.GONE : View.VISIBLE);
        holder.text.setText(model.getDoubt());
        holder.answers.setText(activity.getResources().getString(R.string.doubt_answers_count, model.getTotalComments()));
        holder.answers.setOnClickListener(v -> answerSubmitListener.seeAllAnswer(model));

        // Hidden first so a recycled row never shows the previous doubt's picture while the new
        // URL loads.
        holder.image.setVisibility(View.GONE);
        if (!AppUtil.isNullOrEmpty(model.getImageLink())) {
            storageReference.child(model.getImageLink()).getDownloadUrl().addOnSuccessListener(uri -> {
                // The URL can arrive after the holder has scrolled away or been rebound. Comparing
                // the model by identity at the holder's current position drops a result meant for
                // another doubt.
                int current = holder.getAdapterPosition();
                if (current == RecyclerView.NO_POSITION || doubts.get(current) != model) return;
                holder.image.setVisibility(View.VISIBLE);
                Glide.with(activity).load(uri).into(holder.image);
            });
        }

        // The button is shown only when the doubt's user id equals the logged-in user's id. A null
        // user id never matches.
        boolean own = model.getUserId() != null && model.getUserId().equals(LoginManager.getInstance().getUserId());
        holder.delete.setVisibility(own ? View.VISIBLE : View.GONE);
        // The listener is attached even when the button is hidden; a hidden view gets no taps.
        holder.delete.setOnClickListener(v -> doubtListener.deleteDoubt(model.getDoubtId()));

        // Clears text typed into a recycled row, and the attach icon goes back to the default in
        // case the host changed it through the public field.
        holder.answer.setText("");
        holder.attach_image.setImageResource(R.drawable.ic_doubt_attach);
        // The position is read at tap time, not bind time, so it stays right after items move.
        holder.attach_image.setOnClickListener(v -> answerSubmitListener.onImageAttach(model, holder.getAdapterPosition()));
        holder.submit.setOnClickListener(v ->
                answerSubmitListener.submitAnswer(holder.answer.getText().toString(), model));
    }

    @Override
    public int getItemCount() {
        return doubts.size();
    }

    public static class DoubtsViewHolder extends RecyclerView.ViewHolder {
        /**
         * attach_image is public, unlike the other views, so code outside the adapter can reach
         * it.
         */
        final TextView user, time, exam, text, answers, delete;
        final ImageView image;
        final EditText answer;
        final Button submit;
        public final ImageView attach_image;

        DoubtsViewHolder(View itemView) {
            super(itemView);
            user = itemView.findViewById(R.id.doubt_user);
            time = itemView.findViewById(R.id.doubt_time);
            exam = itemView.findViewById(R.id.doubt_exam);
            text = itemView.findViewById(R.id.doubt_text);
            answers = itemView.findViewById(R.id.doubt_answers);
            delete = itemView.findViewById(R.id.doubt_delete);
            image = itemView.findViewById(R.id.doubt_image);
            answer = itemView.findViewById(R.id.doubt_answer);
            submit = itemView.findViewById(R.id.doubt_submit_answer);
            attach_image = itemView.findViewById(R.id.doubt_attach_image);
        }
    }
}
