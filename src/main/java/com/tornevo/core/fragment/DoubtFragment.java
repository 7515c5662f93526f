/*
 * Shows the doubts (questions) for a course, in an all-doubts or my-doubts mode, and lets the user
 * post a new doubt or answer an existing one, optionally with an image, while an exam filter
 * narrows the list. Posting and answering go through DoubtsViewModel. When an image is pending,
 * the model is first saved as JSON in SharedPreferences ("DOUBT_MODEL" or "COMMENT_MODEL", with
 * "IS_DOUBT" marking which), and the upload result is observed. An ImageUploadListener then reads
 * the saved model back, adds the image link and posts or submits it. Pending images live in
 * imageUri, keyed by doubt id, or by "-1" for the new-doubt composer. onViewCreated must run
 * first, since it creates the preferences, view model, adapters and listeners that the other
 * methods use.
 */
package com.tornevo.core.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.adapter.DoubtsAdapter;
import com.tornevo.core.adapter.ExamFilterAdapter;
import com.tornevo.core.databinding.FragmentDoubtBinding;
import com.tornevo.core.firebase.FireBaseDatabaseManager;
import com.tornevo.core.listener.DoubtAnswerSubmitListener;
import com.tornevo.core.listener.DoubtListener;
import com.tornevo.core.listener.ExamFilterListener;
import com.tornevo.core.listener.ImageUploadListener;
import com.tornevo.core.model.DoubtCommentModel;
import com.tornevo.core.model.DoubtsModel;
import com.tornevo.core.model.TeacherModel;
import com.tornevo.core.utils.AppUtil;
import com.tornevo.core.utils.LoginManager;
import com.tornevo.core.viewmodel.DoubtsViewModel;
import com.tornevo.core.viewmodel.MyCourseViewModel;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * This one instance is the callback target for the view model calls and for the list adapter,
 * which is why it is passed to both.
 */
public class DoubtFragment extends CustomFragment
        implements DoubtListener, DoubtAnswerSubmitListener, ExamFilterListener, DoubtsAdapter.DoubtListener {

    public static final String TAG = "DoubtFragment";
    public static final int PICK_IMAGE_REQUEST = 22;
    private Activity activity;
    private FragmentDoubtBinding binding;
    DoubtsAdapter doubtsAdapter;
    private MyCourseViewModel myCourseViewModel;
    /**
     * Exam name passed to getAllDoubts together with courseId; it changes only through
     * onExamFilterClicked.
     */
    private String currentFilter = "";
    /**
     * Images waiting to be uploaded. Key "-1" holds the composer's image for a new doubt, and any
     * other key is the id of the doubt being answered. It is emptied after every upload result and
     * in refreshData.
     */
    private HashMap<String, Uri> imageUri = new HashMap<>();
    /**
     * Doubt whose row asked for an image; null means a picked image belongs to the composer.
     */
    private DoubtsModel currentDoubt;
    private DoubtCommentModel commentModel;
    /**
     * Adapter position of currentDoubt, used to find its row for the preview.
     */
    private int currentDoubtIndex;
    private SharedPreferences sharedPreferences;
    private ImageUploadListener doubtImageUploadListener;
    private ImageUploadListener commentImageUploadListener;
    DoubtsViewModel viewModel;
    private boolean isMyDoubts = false;
    /**
     * Course whose doubts are loaded and which each new doubt is tagged with; it stays "-1" when
     * the fragment is built without a course.
     */
    private String courseId ="-1";
    private List<TeacherModel> teacherModelList;
    private DoubtFragment doubtFragment;

    public DoubtFragment() {
    }

    public DoubtFragment(boolean isMyDoubts) {
        Timber.e("isMyDoubts :" + isMyDoubts);
        this.isMyDoubts = isMyDoubts;
    }

    /**
     * The mode flag and course id are kept only in fields, not in arguments, so an instance the
     * framework rebuilds through the empty constructor gets the defaults false and "-1".
     */
    public DoubtFragment(boolean isMyDoubts,String courseId) {
        Timber.e("isMyDoubts :" + isMyDoubts+" , courseId :"+courseId);
        this.isMyDoubts = isMyDoubts;
        this.courseId = courseId;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDoubtBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        doubtFragment=this;
        activity = getLifecycleActivity();
        teacherModelList=new ArrayList<>();
        sharedPreferences = AppUtil.getAppPreferences(getContext());
        // The view model is scoped to this fragment; Init must come before pushUserDetails and
        // before any of the observe calls below.
        viewModel = ViewModelProviders.of(this).get(DoubtsViewModel.class);
        viewModel.Init(isMyDoubts, getContext());
        viewModel.pushUserDetails();

        if (isMyDoubts) {
            TextView doubts_heading = view.findViewById(R.id.doubts_heading);
            doubts_heading.setText(getResources().getString(R.string.my_doubts));

            // Registers this instance in a static slot of CompletePurchasedCourseFragment, one
            // slot per mode, so that fragment can reach it.
            CompletePurchasedCourseFragment.myDoubtsFragment = this;
        } else {
            CompletePurchasedCourseFragment.allDoubtsFragment = this;
        }

        binding.uploadImage.setOnClickListener(v -> {
            // Marks this fragment and mode as the target of the image pick. Clearing currentDoubt
            // makes onUriUpdate store the result under "-1" as the new doubt's image.
            sharedPreferences.edit().putString("CURRENT_FRAGMENT", TAG).apply();
            sharedPreferences.edit().putBoolean("IS_MY_DOUBT", isMyDoubts).apply();
            currentDoubt = null;
            viewModel.SelectImage(requireActivity());
        });

        binding.postDoubt.setOnClickListener(v -> onPostDoubtClick());
        // Must come before observerGetExams, which inserts exams into the spinner adapter created
        // here.
        setUpSpinner();

        ExamFilterAdapter adapter = new ExamFilterAdapter(activity, this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);

        binding.examFilterRecycler.setLayoutManager(manager);
        binding.examFilterRecycler.setAdapter(adapter);

        binding.doubtRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        doubtsAdapter = new DoubtsAdapter(activity, new ArrayList<>(), this,
                FireBaseDatabaseManager.getInstance(getContext()).getStorageReference(), this);
        binding.doubtRecycler.setAdapter(doubtsAdapter);

        // The listeners are created before any upload can be observed, because
        // observeImageUpload(DoubtsModel) reads doubtImageUploadListener at the moment it is
        // called.
        initListeners();
        observeDoubtList();
        observerGetExams();

        // The teacher picker stays hidden; setTeacherList only fills its adapter.
        binding.teacherLabel.setVisibility(View.GONE);
        binding.teacherSpinner.setVisibility(View.GONE);
    }

    /**
     * Starts with an empty list; observerGetExams later inserts into this same adapter.
     */
    void setUpSpinner() {
        ArrayList<String> list = new ArrayList<>();
        ArrayAdapter<String> arrayAdapter =
                new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, list);

        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.examSpinner.setAdapter(arrayAdapter);
    }

    /**
     * Rejects empty text with a toast, then builds a doubt with approval flag 0 and empty teacher
     * fields, tagged with courseId. The model is saved to preferences with IS_DOUBT true before
     * anything else, because the doubt upload listener reads it back from there. With a composer
     * image under "-1", the image is uploaded first and the doubt is posted from the listener;
     * otherwise it is posted at once.
     */
    void onPostDoubtClick() {
        if (binding.askQuestion.getText().toString().equals("")) {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.empty_doubt), Toast.LENGTH_SHORT).show();
            return;
        }

        AppUtil.hideKeyboard(requireActivity());
        DoubtsModel model = new DoubtsModel();
        model.setApprovalFlag(0);
        model.setDoubt(binding.askQuestion.getText().toString());
        model.setUserId(LoginManager.getInstance().getUserId());
        model.setUserName(LoginManager.getInstance().getName());
        model.setTimestamp(System.currentTimeMillis());
        model.setAllComments(new ArrayList<>());
        model.setCourseId(courseId);
        model.setTeacherName("");
        model.setTeacherId("");
        // The spinner is visible only after exams have arrived, so a selected item exists;
        // otherwise the exam name is left empty.
        if(binding.examSpinner.getVisibility()== View.VISIBLE)
            model.setExamName(binding.examSpinner.getSelectedItem().toString());
        else
            model.setExamName("");

        sharedPreferences.edit().putString("DOUBT_MODEL", new Gson().toJson(model)).apply();
        sharedPreferences.edit().putBoolean("IS_DOUBT", true).apply();

        if (imageUri.containsKey("-1")) {
            observeImageUpload(model);
        } else {
            viewModel.postDoubt(model, this);
        }
    }

    /**
     * Shows the loading bar and observes getAllDoubts for the current filter and course, and each
     * call adds an observer owned by this fragment. A null or empty list shows the no-data view.
     * When IS_DOUBT is true, meaning the last action was posting a doubt, the list scrolls back to
     * position 0.
     */
    void observeDoubtList() {
        binding.loadingBar.setVisibility(View.VISIBLE);
        viewModel.getAllDoubts(currentFilter,courseId).observe(this, list -> {
            binding.loadingBar.setVisibility(View.GONE);
            if (list != null && list.size() > 0) {
                binding.doubtRecycler.setVisibility(View.VISIBLE);
                binding.noData.setVisibility(View.GONE);
                doubtsAdapter.UpdateContent(list);

                if (sharedPreferences.getBoolean("IS_DOUBT", false))
                    binding.doubtRecycler.smoothScrollToPosition(0);

            } else {
                binding.doubtRecycler.setVisibility(View.GONE);
                binding.noData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Upload path for a new doubt: a doubt with no id resolves to the key "-1".
     */
    void observeImageUpload(DoubtsModel doubtsModel) {
        observeImageUpload(doubtsModel, null, doubtImageUploadListener);
    }

    void observeImageUpload(DoubtsModel doubtsModel, DoubtCommentModel commentModel,
                                    ImageUploadListener listener) {

        // Picks the imageUri key. A doubt with id "d42" uses imageUri.get("d42"), while a null or
        // empty id falls back to "-1", the composer slot.
        String doubtId = (doubtsModel.getDoubtId() != null
                && !doubtsModel.getDoubtId().isEmpty()) ?
                doubtsModel.getDoubtId() : "-1";

        viewModel.isImageUploaded(activity, imageUri.get(doubtId))
                .observe(DoubtFragment.this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        // A non-empty URL counts only when it differs from PREV_IMAGE, so the same
                        // URL delivered again, for instance to a newly attached observer, is not
                        // posted twice. The stored IS_DOUBT flag picks the listener: true posts a
                        // doubt, false submits a comment. Otherwise, a null result or a value not
                        // equal to PREV_IMAGE raises the failure toast, while a repeat of the URL
                        // already handled stays silent.
                        if (s != null && s.length() > 0
                                && !s.equals(sharedPreferences.getString("PREV_IMAGE", ""))) {
                            boolean isDoubt = sharedPreferences.getBoolean("IS_DOUBT", false);
                            sharedPreferences.edit().putString("PREV_IMAGE", s).apply();
                            Type type = new TypeToken<DoubtCommentModel>() {}.getType();
                            DoubtCommentModel commentModel = new Gson().fromJson(sharedPreferences
                                    .getString("COMMENT_MODEL", ""), type);
                            Type type1 = new TypeToken<DoubtsModel>() {}.getType();
                            DoubtsModel doubtModel = new Gson().fromJson(sharedPreferences
                                    .getString("DOUBT_MODEL", ""), type1);
                            if (!isDoubt) {
                                commentImageUploadListener.onImageUpload(s, doubtModel, commentModel);
                            } else {
                                doubtImageUploadListener.onImageUpload(s, doubtModel, null);
                            }
                        } else if (s == null || !s.equals(sharedPreferences.getString("PREV_IMAGE", "")))
                            Toast.makeText(activity,
                                    activity.getResources().getString(R.string.failed_to_upload_image),
                                    Toast.LENGTH_SHORT).show();
                        // Runs for every result, whether handled, repeated or failed, so a new
                        // attempt needs the image to be picked again.
                        imageUri.clear();
                    }
                });
    }

    /**
     * Each exam is inserted at its own index, which keeps the spinner in list order, and the
     * filter bar gets "All" in front: exams [A, B] give filter items [All, A, B]. When there are
     * no exams, the exam label, spinner and filter bar are hidden.
     */
    void observerGetExams() {
        viewModel.getAllExams().observe(this, list -> {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ((ArrayAdapter) binding.examSpinner.getAdapter()).insert(list.get(i), i);
                }
                binding.examLabel.setVisibility(View.VISIBLE);
                binding.examSpinner.setVisibility(View.VISIBLE);
                binding.filterByExam.setVisibility(View.VISIBLE);

                List<String> filterList = new ArrayList<>();
                filterList.add("All");
                filterList.addAll(list);
                ((ExamFilterAdapter) binding.examFilterRecycler.getAdapter()).UpdateData(filterList);
            } else {
                binding.examLabel.setVisibility(View.GONE);
                binding.examSpinner.setVisibility(View.GONE);
                binding.filterByExam.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void submitAnswer(@Nullable String comment, DoubtsModel doubtsModel) {
        // A null or empty answer is ignored without a message.
        if (comment == null || comment.isEmpty())
            return;

        commentModel = new DoubtCommentModel();

        // Both models are saved and IS_DOUBT is set to false before the upload is observed. The
        // comment upload listener rebuilds the comment from COMMENT_MODEL, and the upload observer
        // picks the listener by that flag.
        sharedPreferences.edit().putString("DOUBT_MODEL", new Gson().toJson(doubtsModel)).apply();
        commentModel.setComment(comment);
        sharedPreferences.edit().putString("COMMENT_MODEL", new Gson().toJson(commentModel)).apply();
        sharedPreferences.edit().putBoolean("IS_DOUBT", false).apply();

        // An image is pending for this answer only if onUriUpdate stored one under this doubt's
        // id.
        if (imageUri.containsKey(doubtsModel.getDoubtId())) {
            observeImageUpload(doubtsModel, commentModel, commentImageUploadListener);
        } else {
            viewModel.SubmitAnswer(commentModel, doubtsModel, this, null);
        }
    }

    @Override
    public void seeAllAnswer(DoubtsModel doubtsModel) {
        // Opens the full answer view, sharing this fragment's view model, and adds it to the back
        // stack; commitAllowingStateLoss lets the transaction go through even after state has been
        // saved.
        getLifecycleActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, new DoubtExpandedFragment(doubtsModel, viewModel),
                        DoubtExpandedFragment.TAG)
                .addToBackStack(DoubtExpandedFragment.TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void onImageAttach(DoubtsModel model, int index) {
        // Keeping the doubt and its position lets onUriUpdate show the preview in that row and
        // store the image under the doubt's id instead of "-1".
        currentDoubt = model;
        currentDoubtIndex = index;
        sharedPreferences.edit().putString("CURRENT_FRAGMENT", TAG).apply();
        sharedPreferences.edit().putBoolean("IS_MY_DOUBT", isMyDoubts).apply();
        viewModel.SelectImage(activity);
    }

    @Override
    public void refreshData() {
        // Re-observes the list, then clears the composer text and preview, the remembered doubt
        // and comment, the saved DOUBT_MODEL and all pending images.
        observeDoubtList();
        binding.askQuestion.setText("");
        binding.uploadedImage.setBackground(null);
        binding.uploadedImage.setImageDrawable(null);
        binding.uploadedImage.setVisibility(View.GONE);
        commentModel = null;
        currentDoubt = null;
        sharedPreferences.edit().putString("DOUBT_MODEL", "").apply();
        imageUri.clear();
    }

    @Override
    public void onExamFilterClicked(String exam) {
        // Selecting the active filter again does not reload the list.
        if (exam.equals(currentFilter))
            return;

        currentFilter = exam;
        observeDoubtList();
    }

    /**
     * Decodes the picked image before storing its Uri, so an IOException skips both the preview
     * and the imageUri entry and only prints the trace. With no remembered doubt, or a negative
     * index, the image becomes the composer image under "-1". Otherwise it is shown in that
     * doubt's row and keyed by the doubt id.
     */
    public void onUriUpdate(Uri filePath, Activity activity) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                    activity.getContentResolver(),
                    filePath);

            if (currentDoubt == null || currentDoubtIndex < 0) {
                imageUri.put("-1", filePath);
                binding.uploadedImage.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(bitmap)
                        .into(binding.uploadedImage);
            } else {

                DoubtsAdapter.DoubtsViewHolder viewHolder =
                        (DoubtsAdapter.DoubtsViewHolder) binding.doubtRecycler
                                .findViewHolderForAdapterPosition(currentDoubtIndex);

                binding.uploadedImage.setVisibility(View.VISIBLE);
                // The row's holder is null when the row is not laid out, for example when it is
                // scrolled off screen; the Uri is still stored so the answer can carry the image.
                if (viewHolder != null)
                    Glide.with(activity)
                            .load(bitmap)
                            .into(viewHolder.attach_image);

                imageUri.put(currentDoubt.getDoubtId(), filePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void initListeners() {
        // Both listeners read their model back from preferences rather than from memory. Each adds
        // the image URL, saves the model again and clears pending images before posting the doubt
        // or submitting the answer.
        doubtImageUploadListener = (imageUrl, doubtsModel, commentModel) -> {
            Type type = new TypeToken<DoubtsModel>() {}.getType();
            DoubtsModel doubtModel = new Gson().fromJson(sharedPreferences
                    .getString("DOUBT_MODEL", ""), type);
            doubtModel.setImageLink(imageUrl);
            sharedPreferences.edit().putString("DOUBT_MODEL",
                    new Gson().toJson(doubtModel)).apply();
            imageUri.clear();
            viewModel.postDoubt(doubtModel, this);
        };

        commentImageUploadListener = (imageUrl, doubtsModel, commentModel) -> {
            Type type = new TypeToken<DoubtCommentModel>() {}.getType();
            DoubtCommentModel commentModel1 = new Gson().fromJson(sharedPreferences
                    .getString("COMMENT_MODEL", ""), type);
            commentModel1.setImageLink(imageUrl);
            sharedPreferences.edit().putString("COMMENT_MODEL",
                    new Gson().toJson(commentModel1)).apply();
            imageUri.clear();
            viewModel.SubmitAnswer(commentModel1, doubtsModel, this, null);
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment resets the composer and pending images through refreshData,
        // unless the IS_IMAGE preference is true, in which case they are kept.
        if (!sharedPreferences.getBoolean("IS_IMAGE", false))
            refreshData();
    }

    @Override
    public void deleteDoubt(String doubt_key) {
        // Passes this fragment as the callback for the delete result.
        viewModel.deleteDoubt(activity, doubt_key, this,null);
    }

    @Override
    public void setTeacherList(List<TeacherModel> teacherModelList) {
        // The list is kept even when it is empty; the spinner adapter is replaced only for a
        // non-empty list.
        this.teacherModelList=teacherModelList;

        if(!AppUtil.isNullOrEmpty(teacherModelList)){
            Timber.e(teacherModelList.toString());
            ArrayAdapter<TeacherModel> adapter = new ArrayAdapter<TeacherModel>(activity, android.R.layout.simple_spinner_item, teacherModelList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.teacherSpinner.setAdapter(adapter);
        }
    }


}
