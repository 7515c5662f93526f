/*
 * Declares the app's HTTP endpoints as a Retrofit interface, which Retrofit turns into a proxy.
 * Each method returns a Call that sends nothing until execute or enqueue runs it, and a Call runs
 * once only unless it is cloned. Most paths are relative and start with get/ or post/, so they
 * resolve against the base URL of whichever Retrofit instance built the proxy. Parameters go out
 * as query strings, form fields, maps of either, or a body written by the instance's converter;
 * four methods take a full URL at call time instead. No state is kept here, so paging offsets,
 * user ids and the order of calls such as start, update and end of a test attempt rest with the
 * callers.
 */
package com.tornevo.core.retrofit;

import com.tornevo.core.communication.AllConceptsResponse;
import com.tornevo.core.communication.AllConceptsYoutubeClassREsponse;
import com.tornevo.core.communication.AllRecordResponse;
import com.tornevo.core.communication.AllRecordYoutubeClassResponse;
import com.tornevo.core.communication.AllTopicResponse;
import com.tornevo.core.communication.AllTopicYoutubeResponse;
import com.tornevo.core.communication.CaResponse;
import com.tornevo.core.communication.Checksum;
import com.tornevo.core.communication.EPSpecialResponse;
import com.tornevo.core.communication.GeneralResponse;
import com.tornevo.core.communication.LiveMyCourseResponse;
import com.tornevo.core.communication.MaterialResponse;
import com.tornevo.core.communication.MyCourseStudyResponse;
import com.tornevo.core.communication.OTPSignInResponse;
import com.tornevo.core.communication.PaymentResponse;
import com.tornevo.core.communication.SignInResponse;
import com.tornevo.core.communication.SignUpResponse;
import com.tornevo.core.communication.SliderCourseResponse;
import com.tornevo.core.communication.SliderResponse;
import com.tornevo.core.communication.TestTermsResponse;
import com.tornevo.core.communication.TimeTableResponse;
import com.tornevo.core.communication.UpdateNameResponse;
import com.tornevo.core.communication.YoutubeClassExamListResponse;
import com.tornevo.core.communication.YoutubeClassResponse;
import com.tornevo.core.communication.YoutubeClassStudyResponse;
import com.tornevo.core.model.ApiQuotaModel;
import com.tornevo.core.model.AppCategoryPostResponseModel;
import com.tornevo.core.model.AppCategoryResponseModel;
import com.tornevo.core.model.AttemptTestModel;
import com.tornevo.core.model.AudioResponseModel;
import com.tornevo.core.model.CategorizedBookResponseModel;
import com.tornevo.core.model.ComboResponseModel;
import com.tornevo.core.model.ConfigurationResponseModel;
import com.tornevo.core.model.CourseCategoriesModel;
import com.tornevo.core.model.CourseResponseModel;
import com.tornevo.core.model.CourseSubCategoryResponse;
import com.tornevo.core.model.CourseTestSeriesResponseModel;
import com.tornevo.core.model.CurrentAffairBytesResponseModel;
import com.tornevo.core.model.DemoRequestResponseModel;
import com.tornevo.core.model.DeviceTokenResponse;
import com.tornevo.core.model.DiscountResponseModel;
import com.tornevo.core.model.DistinctExamsResponse;
import com.tornevo.core.model.EligibilityCalculatorModel;
import com.tornevo.core.model.ExamNotesResponse;
import com.tornevo.core.model.FAQResponseModel;
import com.tornevo.core.model.FacultyResponseModel;
import com.tornevo.core.model.FeedResponseModel;
import com.tornevo.core.model.GenericModel;
import com.tornevo.core.model.GoogleDriveCourseListResponse;
import com.tornevo.core.model.HelpResponseModel;
import com.tornevo.core.model.InstructorResponseModel;
import com.tornevo.core.model.JobNotificationResponse;
import com.tornevo.core.model.LiveInteractiveGenerateTokenModel;
import com.tornevo.core.model.LiveInteractiveTokenModel;
import com.tornevo.core.model.LiveUpcomingRecordedResponse;
import com.tornevo.core.model.LiveUpcomingResponse;
import com.tornevo.core.model.ModelAllCourseResponse;
import com.tornevo.core.model.ModelLiveClassesResponse;
import com.tornevo.core.model.ModelPostTimeRemainingLiveClassResponse;
import com.tornevo.core.model.ModelPurchasedCourseResponse;
import com.tornevo.core.model.ModelTimeRemainingLiveClassResponse;
import com.tornevo.core.model.MyPurchaseResponse;
import com.tornevo.core.model.NavigationLiveClassModel;
import com.tornevo.core.model.NewBookResponseModel;
import com.tornevo.core.model.NoteCategoryResponseModel;
import com.tornevo.core.model.OfflineCenterCourseResponse;
import com.tornevo.core.model.OfflineCentersResponse;
import com.tornevo.core.model.PDFNotesDynamicListResponseModel;
import com.tornevo.core.model.PDFNotesDynamicResponseModel;
import com.tornevo.core.model.PincodeResponseModel;
import com.tornevo.core.model.PopUpResponseModel;
import com.tornevo.core.model.PostWatchVideoResponse;
import com.tornevo.core.model.ProductByIdResponse;
import com.tornevo.core.model.ProductResponse;
import com.tornevo.core.model.QualityResponseModel;
import com.tornevo.core.model.QuestionResponseModel;
import com.tornevo.core.model.QuickLinkResponseModel;
import com.tornevo.core.model.QuizTestSeriesResponseModel;
import com.tornevo.core.model.QuizTitleByIdResponse;
import com.tornevo.core.model.RankResponse;
import com.tornevo.core.model.RazorPayOrderModel;
import com.tornevo.core.model.ReattemptTestModel;
import com.tornevo.core.model.RecordedUpcomingResponseModel;
import com.tornevo.core.model.ReportQuestionRequestModel;
import com.tornevo.core.model.RequestFormPostModel;
import com.tornevo.core.model.SearchRequestModel;
import com.tornevo.core.model.SearchResponseModel;
import com.tornevo.core.model.SocialSignInResponse;
import com.tornevo.core.model.StartTestAttemptRequestModel;
import com.tornevo.core.model.StartTestAttemptResponseModel;
import com.tornevo.core.model.StatusResponseModel;
import com.tornevo.core.model.StudyMaterialUniqueCategoryResponse;
import com.tornevo.core.model.SubCategoryResponseModel;
import com.tornevo.core.model.SubmitOrderResponse;
import com.tornevo.core.model.TeacherCourseResponseModel;
import com.tornevo.core.model.TeacherPaidCourseResponseModel;
import com.tornevo.core.model.TelegramResponse;
import com.tornevo.core.model.TestAttemptServerResponseModel;
import com.tornevo.core.model.TestPaperModel;
import com.tornevo.core.model.TestQuestionSolutionModel;
import com.tornevo.core.model.TestSectionResponseModel;
import com.tornevo.core.model.TestSeriesByIdResponseModel;
import com.tornevo.core.model.TestSeriesResponseModel;
import com.tornevo.core.model.TestSubjectivePostRequestModel;
import com.tornevo.core.model.TestSubjectiveResponseResultModel;
import com.tornevo.core.model.TestTitleResponseModel;
import com.tornevo.core.model.TopScorersResponseModel;
import com.tornevo.core.model.UpdateTestAttemptRequestModel;
import com.tornevo.core.model.UserHelpResponseModel;
import com.tornevo.core.model.UserSessionModel;
import com.tornevo.core.model.VideoRestrictionResponseModel;
import com.tornevo.core.model.VimeoVideoRequestResponse;
import com.tornevo.core.model.YoutubeApiModel;
import com.tornevo.core.model.YoutubeDataApiModel;
import com.tornevo.core.model.YoutubeLiveAndUpcomingResponseModel;
import com.tornevo.core.model.ZoomResponseModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface Api {

    @GET("get/checkemailforresetpassword")
    Call<UpdateNameResponse> checkEmailForResetPassword(@Query("useremail") String userEmail);

    /**
     * Shares the course_by_id endpoint with getCourseByid below. The same reply is parsed into
     * whichever response type each method declares, so both models must fit what the server
     * returns.
     */
    @GET("get/course_by_id")
    Call<CourseResponseModel> getCourseById(@Query("id") String id);

    /**
     * start is a primitive int, so it is always sent, for example start=0; a null userId leaves
     * only start in the query.
     */
    @GET("get/getcombo")
    Call<ComboResponseModel> getCombos(@Query("start") int start, @Query("user_id") String userId);

    /**
     * Returns the same model as the unfiltered Google Drive course list below, narrowed by
     * teacher_id.
     */
    @GET("get/gdcourse_by_teacher_id")
    Call<GoogleDriveCourseListResponse> getGoogleDriveCoursesByTeacherId(@Query("teacher_id") String teacherId);

    @GET("get/google_drive_course_list")
    Call<GoogleDriveCourseListResponse> getGoogleDriveCourses();

    /**
     * Sent as a POST even though the path is under get/. The converter writes the request model
     * into the body, and a null body makes Retrofit throw instead of sending an empty request.
     */
    @POST("get/search")
    Call<SearchResponseModel> search(@Body SearchRequestModel searchRequestModel);

    /**
     * Each map entry becomes one form field. Retrofit rejects a null map, a null key or a null
     * value with an IllegalArgumentException, so callers must fill every entry before making the
     * call.
     */
    @POST("post/offline_test")
    @FormUrlEncoded
    Call<GenericModel> sendOfflineTestForm(@FieldMap Map<String, String> map);

    /**
     * Both values are sent as strings in the form body; quota is not parsed here, so its numeric
     * formatting is up to the caller.
     */
    @POST("youtube/update_apiquota")
    @FormUrlEncoded
    Call<ApiQuotaModel> postYoutubeQuota(@Field("api") String api, @Field("quota") String quota);

    /**
     * Each map entry becomes a URL-encoded query parameter, so callers pass plain values. A null
     * key or value throws before the request is built.
     */
    @GET("get/purchasedlivecourseclassbytypev2")
    Call<TimeTableResponse> getTimeTable(@QueryMap Map<String, String> map);


    @GET("get/configuration")
    Call<ConfigurationResponseModel> configuration();

    /**
     * The phone goes in a query parameter on a GET, so the number is part of the request URL.
     */
    @GET("get/sendotp")
    Call<StatusResponseModel> requestOTP(@Query("phone") String phone);

    /**
     * Eight form fields in one body. A null argument is left out of the body rather than sent as
     * an empty field, so the server sees that field as missing.
     */
    @POST("post/signup")
    @FormUrlEncoded
    Call<SignUpResponse> postSignUp(@Field("email") String email, @Field("password") String password, @Field("phone") String phone, @Field("name") String name, @Field("username") String username, @Field("state") String state, @Field("devicetoken") String deviceToken, @Field("mydeviceid") String myDeviceId);

    /**
     * Shares get/otpverify with resetPasswordVerifyOTP. Both declare the same parameters and
     * response type, so they send identical requests.
     */
    @GET("get/otpverify")
    Call<OTPSignInResponse> verifyOTP(@Query("useremail") String userEmail, @Query("otp") String otp);

    /**
     * Credentials and device identifiers are form-encoded into the POST body, which keeps them out
     * of the URL, unlike the GET-based OTP calls.
     */
    @POST("post/login")
    @FormUrlEncoded
    Call<SignInResponse> postLogin(@Field("email") String email, @Field("password") String password, @Field("devicetoken") String deviceToken, @Field("mydeviceid") String myDeviceId);

    @GET("get/distinctexamnotes")
    Call<DistinctExamsResponse> getDistinctExams();

    /**
     * Also mapped as blogs below, there with a String start and a CaResponse result. This variant
     * adds examcat and parses the reply into ExamNotesResponse.
     */
    @GET("get/exam_notes")
    Call<ExamNotesResponse> getExamNotes(@Query("start") int start, @Query("examcat") String examCat);

    /**
     * start is a String here, so callers pass text such as "0"; a null start leaves the parameter
     * out.
     */
    @GET("get/examspecialv2")
    Call<EPSpecialResponse> getEPSpecialLive(@Query("start") String start);

    @GET("youtube/get_random_apikeys")
    Call<YoutubeApiModel> getAllYoutubeApi(@Query("start") String start);

    /**
     * This path has no get/ prefix, so it resolves against the base URL of the Retrofit instance
     * that made the proxy. Its part, key, channelId, order and maxResults parameters follow the
     * YouTube Data API search request.
     */
    @GET("search")
    Call<YoutubeDataApiModel> getChannelVideos(@Query("part") String part, @Query("key") String key, @Query("channelId") String channelId, @Query("order") String order, @Query("maxResults") int maxResults);

    /**
     * Same request as getChannelVideos with pageToken added. The token from an earlier
     * YoutubeDataApiModel reply fetches the next page. A null token is omitted, which makes the
     * request match the first-page call.
     */
    @GET("search")
    Call<YoutubeDataApiModel> getChannelVideosNext(@Query("part") String part, @Query("key") String key, @Query("channelId") String channelId, @Query("order") String order, @Query("pageToken") String pageToken, @Query("maxResults") int maxResults);

    /**
     * The YouTube-class lookups from here on take a free-form QueryMap, so the parameter names
     * each one needs are set by its callers, not declared here.
     */
    @GET("get/youtubeclassconceptapi")
    Call<AllConceptsYoutubeClassREsponse> getAllConceptsYoutubeClass(@QueryMap Map<String, String> map);

    @GET("get/youtubeclassbyexamandtypev2")
    Call<YoutubeClassResponse> getYoutubeClass(@QueryMap Map<String, String> map);

    @GET("get/live_upcoming_free_course_classv2")
    Call<YoutubeLiveAndUpcomingResponseModel> getYoutubeClassLiveAndUpcomingVideos(@QueryMap Map<String, String> map);

    @GET("get/youtubeclassstudyapi")
    Call<YoutubeClassStudyResponse> getYoutubeClassStudy(@QueryMap Map<String, String> map);

    @GET("get/youtubeclasstopicapi")
    Call<AllTopicYoutubeResponse> getAllTopicYoutubeClass(@QueryMap Map<String, String> map);

    @GET("get/examslist")
    Call<YoutubeClassExamListResponse> getExamList();

    @GET("get/allconceptfrmlivecourseclass")
    Call<AllConceptsResponse> getAllConcepts(@QueryMap Map<String, String> map);

    @GET("get/alltopicfrmlivecourseclass")
    Call<AllTopicResponse> getAllSubject(@QueryMap Map<String, String> map);

    @GET("get/allsubjectfrmlivecourseclass")
    Call<MyCourseStudyResponse> getMyCourseStudy(@QueryMap Map<String, String> map);

    @GET("get/livecourseclassbycoursesubtopconceptapiv3")
    Call<AllRecordResponse> getAllRecord(@QueryMap Map<String, String> map);

    /**
     * Read side of the class time table. The matching write, postTimeRemainingLiveClass, takes
     * courseId and time as Integer rather than String.
     */
    @GET("get/classtimetable")
    Call<ModelTimeRemainingLiveClassResponse> getTimeRemainingLiveClass(@Query("start") String start, @Query("userid") String userId, @Query("courseid") String courseId);

    /**
     * courseId and time are boxed Integers turned into strings, so 42 becomes "42"; a null one is
     * left out of the form body.
     */
    @POST("post/classtimetable")
    @FormUrlEncoded
    Call<ModelPostTimeRemainingLiveClassResponse> postTimeRemainingLiveClass(@Field("userid") String userId, @Field("courseid") Integer courseId, @Field("time") Integer time);

    /**
     * The fixed start=-1 query is part of the relative path, so every call sends it and this
     * method cannot page.
     */
    @GET("get/live_course_classv2?start=-1")
    Call<ModelLiveClassesResponse> getLiveClasses();

    @GET("get/live_upcoming_course_classv2")
    Call<LiveUpcomingResponse> getLiveUpcomingCourses(@QueryMap Map<String, String> map);

    @GET("get/live_upcoming_recorded_course_classv2")
    Call<LiveUpcomingRecordedResponse> getLiveUpcomingRecordedCourses(@QueryMap Map<String, String> map);

    @GET("get/youtubeclassbyexamsubtopconceptapiv2")
    Call<AllRecordYoutubeClassResponse> getAllRecordYoutubeClass(@QueryMap Map<String, String> map);

    @GET("get/live_course_class_by_courseidv2")
    Call<LiveMyCourseResponse> getLiveMyCourses(@QueryMap Map<String, String> map);

    /**
     * get/mycourse is mapped three times: here into ModelPurchasedCourseResponse, and below as
     * getMyCourses and getMyCoursesByClass into CourseResponseModel, the last one adding exam_id.
     */
    @GET("get/mycourse")
    Call<ModelPurchasedCourseResponse> getMyPurchasedCourses(@Query("userid") String userId);

    /**
     * Shares LiveMyCourseResponse with getLiveMyCourses, so one model carries both the live and
     * the upcoming classes of a course.
     */
    @GET("get/upcomingcourse_class_by_courseidv2")
    Call<LiveMyCourseResponse> getUpcomingMyCourse(@QueryMap Map<String, String> map);

    @GET("get/gdcoursecategories_by_id")
    Call<CourseCategoriesModel> getGDCourseCategories();

    @GET("get/gdcoursesubcategories_by_exam")
    Call<CourseSubCategoryResponse> getGDSubCategories(@Query("exam") String exam);

    /**
     * Unlike getCourseById, every query parameter comes from the caller's map, and the reply is
     * parsed as SliderCourseResponse.
     */
    @GET("get/course_by_id")
    Call<SliderCourseResponse> getCourseByid(@QueryMap Map<String, String> map);

    /**
     * course_by_teacher_id is declared here and on the next method with different response types;
     * the request is the same and only the target model differs.
     */
    @GET("get/course_by_teacher_id")
    Call<TeacherPaidCourseResponseModel> getCourseByTeacherId(@Query("teacher_id") String teacherId);

    @GET("get/course_by_teacher_id")
    Call<CourseResponseModel> getInstructorCourses(@Query("teacher_id") String teacherId);

    @GET("get/teacherlist")
    Call<InstructorResponseModel> getInstructorList();

    @GET("get/coursecategories_by_id")
    Call<CourseCategoriesModel> getCourseCategoriesByID();

    @GET("get/coursecategories")
    Call<CourseCategoriesModel> getCourseCategories();

    /**
     * The coursedId argument is sent as courseid. Both parameters are strings, so a null value
     * drops that parameter from the query.
     */
    @GET("get/recorded_upcoming_course_classv2")
    Call<RecordedUpcomingResponseModel> getRecordedAndUpcomingClasses(
            @Query("start") String start,
            @Query("courseid") String coursedId);

    @GET("get/coursesubcategories_by_exam")
    Call<CourseSubCategoryResponse> getSubCategories(@Query("exam") String exam);

    @GET("get/course_multiple_categories")
    Call<CourseCategoriesModel> getCourseMultipleCategories();

    @GET("get/telegram")
    Call<TelegramResponse> getTelegram(@Query("course_id") String courseId);

    @GET("get/zoomcategory_courselist")
    Call<OfflineCenterCourseResponse> getOfflineCenterCourses(@Query("zoomcategory") String zoomCategory);

    @GET("get/zoomcategory")
    Call<OfflineCentersResponse> getOfflineCenters();

    /**
     * Class videos, free content and PDFs all parse into AllRecordResponse, so one model covers
     * the three lists and only the path differs.
     */
    @GET("get/course_class_videosv2")
    Call<AllRecordResponse> getClassVideos(@QueryMap Map<String, String> map);

    @GET("get/course_class_freecontentv2")
    Call<AllRecordResponse> getFreeContent(@QueryMap Map<String, String> options);

    @GET("get/course_class_pdfsv2")
    Call<AllRecordResponse> getClassPDF(@QueryMap Map<String, String> map);

    @GET("get/currentaffairs")
    Call<CaResponse> getCurrentAffairs(@Query("start") String start);

    /**
     * Same endpoint as getExamNotes, but without examcat and with start as a String.
     */
    @GET("get/exam_notes")
    Call<CaResponse> blogs(@Query("start") String start);

    /**
     * The freeclassmaterial methods reuse the response types of the YouTube-class methods above
     * for the exam list, records, topics and subjects.
     */
    @GET("get/freeclassmaterialexamslist")
    Call<YoutubeClassExamListResponse> getExamList2();

    @GET("get/freeclassmaterialbyexamsubtopapiv2")
    Call<AllRecordYoutubeClassResponse> getAllRecordYoutubeClass2(@QueryMap Map<String, String> map);

    @GET("get/freeclassmaterialtopicapi")
    Call<AllTopicYoutubeResponse> getAllTopicYoutubeClass2(@QueryMap Map<String, String> map);

    @GET("get/freeclassmaterialsubjectapi")
    Call<YoutubeClassStudyResponse> getYoutubeClassStudy2(@QueryMap Map<String, String> map);

    @GET("get/faqs")
    Call<FAQResponseModel> getFAQs(@QueryMap Map<String, String> map);

    @GET("get/instructors")
    Call<FacultyResponseModel> getFaculties(@QueryMap Map<String, String> map);

    /**
     * Changes the password by email alone. changesecurity, by contrast, also sends currentpassword
     * and confirmpassword.
     */
    @POST("post/changepassword")
    @FormUrlEncoded
    Call<UpdateNameResponse> changePassword(@Field("useremail") String userEmail, @Field("newpassword") String newPassword);

    @GET("get/otpverifysignup")
    Call<SignUpResponse> verifySignUp(@Query("useremail") String userEmail, @Query("otp") String otp);

    @GET("get/getallproductcategory")
    Call<CategorizedBookResponseModel> getCategorizedBook();

    @GET("get/otpverify")
    Call<OTPSignInResponse> resetPasswordVerifyOTP(@Query("useremail") String userEmail, @Query("otp") String otp);

    @GET("get/getallproductbycatandsubcat")
    Call<NewBookResponseModel> getNewBooks(@Query("category") String category, @Query("subcategory") String subcategory);

    @GET("get/video_qualities_live_video")
    Call<QualityResponseModel> getQualitiesForLiveVideo(@Query("video_id") String videoId);

    @GET("get/mydemocourse")
    Call<DemoRequestResponseModel> fetchDemoCourses(@Query("userid") String userId);

    /**
     * Same response model as fetchNavigationLiveClass, but it reads get/live_class with an exam
     * filter instead of live_classv2.
     */
    @GET("get/live_class")
    Call<NavigationLiveClassModel> fetchDanceLiveClass(@Query("start") int start, @Query("exam") String examCat);

    @GET("get/live_classv2")
    Call<NavigationLiveClassModel> fetchNavigationLiveClass(@Query("start") int start);

    /**
     * All four coupon inputs are strings. A null one is omitted from the query, so the server
     * decides how a missing user_id or item_id is handled.
     */
    @GET("get/discount_coupon")
    Call<DiscountResponseModel> discount(@Query("coupon_code") String couponCode, @Query("user_id") String userId, @Query("item_type") String itemType, @Query("item_id") String itemId);

    /**
     * The POST endpoints under Test_Series in this interface take request models as a converted
     * body rather than form fields.
     */
    @POST("Test_Series/reattempt_test")
    Call<StatusResponseModel> reattemptTest(@Body ReattemptTestModel reattemptTestModel);

    @Headers({"authorize: false"})
    @POST
    Call<LiveInteractiveTokenModel> generateLiveInteractiveToken(@Url String url, @Body LiveInteractiveGenerateTokenModel liveInteractiveGenerateTokenModel);

    @GET("get/productlist")
    Call<ProductResponse> getProducts();

    @GET("get/product_by_id")
    Call<ProductByIdResponse> getProductById(@Query("product_id") String product_id);

    /**
     * The parameter is named product_id but is sent as teacher_id.
     */
    @GET("get/product_by_teacher_id")
    Call<ProductResponse> getProductsByTeacherId(@Query("teacher_id") String product_id);

    /**
     * requestDemoVerification below sends the same userid, itemid and itemtype fields, with
     * democode in place of phone.
     */
    @POST("post/request_demo")
    @FormUrlEncoded
    Call<StatusResponseModel> requestDemo(@Field("userid") String userId, @Field("itemid") String itemId, @Field("itemtype") String itemType, @Field("phone") String phone);

    @POST("post/request_demo_verification")
    @FormUrlEncoded
    Call<StatusResponseModel> requestDemoVerification(@Field("userid") String userId, @Field("itemid") String itemId, @Field("itemtype") String itemType, @Field("democode") String demoCode);

    /**
     * itemid and itemtype are primitive ints here but Strings in requestDemo, so these two fields
     * are always present in this body.
     */
    @POST("post/insertleadsdata")
    @FormUrlEncoded
    Call<PaymentResponse> insertLeads(@Field("userid") String userId, @Field("itemid") int itemId, @Field("itemtype") int itemType, @Field("remarks") String remarks);

    @POST("post/emi_request")
    @FormUrlEncoded
    Call<StatusResponseModel> requestEmi(@Field("userid") String userId, @Field("itemid") String itemId, @Field("itemtype") String itemType, @Field("email") String email, @Field("phone") String phone, @Field("name") String name);

    @GET("get/getallproductsubcatbycat")
    Call<SubCategoryResponseModel> getSubCategoryBook(@Query("category") String category);

    @GET("get/mycourse")
    Call<CourseResponseModel> getMyCourses(@Query("userid") String user_id);

    /**
     * Same path as getMyCourses with exam_id added. examId is a primitive int, so exam 3 always
     * sends exam_id=3, and this method cannot omit it.
     */
    @GET("get/mycourse")
    Call<CourseResponseModel> getMyCoursesByClass(@Query("userid") String user_id, @Query("exam_id") int examId);

    @GET("get/getteacherbycourse")
    Call<TeacherCourseResponseModel> getCourseTeacher(@Query("courseid") int courseId);

    @GET("get/quiztitlebyid")
    Call<QuizTitleByIdResponse> getQuizTitleById(@Query("quiz_title_id") String quiz_id, @Query("userid") String userId);

    @GET("Test_Series/test_section")
    Call<TestSectionResponseModel> getTestSection(@Query("test_title_id") int id);

    /**
     * Posts the same request model as updateTestAttempt, but on end_test_attemptv4, and returns
     * the full attempt model instead of a status.
     */
    @POST("Test_Series/end_test_attemptv4")
    Call<TestAttemptServerResponseModel> endTestAttempt(@Body UpdateTestAttemptRequestModel updateTestAttemptRequestModel);

    @GET("get/get_top_test_scorers")
    Call<TopScorersResponseModel> getTopScorers(@Query("test_id") int id);

    /**
     * Loads the paper from a full URL supplied at call time, as the question and solution methods
     * below also do; each one carries authorize: false.
     */
    @GET
    @Headers({"authorize: false"})
    Call<TestPaperModel> getTestPaper(@Url String url);

    @GET("Test_Series/check_test_attempts")
    Call<AttemptTestModel> getTestAttemptsCount(@Query("test_id") int testId, @Query("user_id") String user_id);

    @GET("get/purchasedtest_series")
    Call<TestSeriesResponseModel> getMyTestSeries(@Query("userid") int userId);

    /**
     * The reply is a bare JSON array, so the converter parses the top-level array straight into a
     * List instead of a wrapper model.
     */
    @GET
    @Headers({"authorize: false"})
    Call<List<QuestionResponseModel>> getTestQuestionsJson(@Url String url);

    /**
     * Same shape as getTestQuestionsJson: a top-level array parsed into a list of solution models.
     */
    @GET
    @Headers({"authorize: false"})
    Call<List<TestQuestionSolutionModel>> getTestQuestionsSolution(@Url String url);

    @GET("get/quick_links")
    Call<QuickLinkResponseModel> getQuickLinks(@Query("start") int start);

    @GET("get/studymaterialbytype")
    Call<MaterialResponse> getStudyMaterials(@QueryMap Map<String, String> map);

    @GET("get/popupslider")
    Call<PopUpResponseModel> getPopUps(@Query("start") int startingIndex, @Query("userid") String iuserid);

    /**
     * Shares MaterialResponse with getStudyMaterials and getNoteList, so all three lists use one
     * model.
     */
    @GET("get/pdfsection")
    Call<MaterialResponse> getPDF(@QueryMap Map<String, String> params);

    /**
     * Free, paid and live test series use three paths with one response model and the same int
     * start offset.
     */
    @GET("get/test_series_free")
    Call<TestSeriesResponseModel> getTestSeriesFree(@Query("start") int start);

    @GET("get/test_series")
    Call<TestSeriesResponseModel> getTestSeriesPaid(@Query("start") int start);

    @GET("get/test_series_live")
    Call<TestSeriesResponseModel> getLiveTestSeries(@Query("start") int start);

    /**
     * All three parameters are primitive ints, so a userId of 0 is sent as userid=0 rather than
     * omitted.
     */
    @GET("get/test_titlebycourseidv2")
    Call<TestTitleResponseModel> getmultipletesttitle(@Query("start") int start, @Query("courseid") int courseId, @Query("userid") int userId);

    @GET("get/quiz_test_series")
    Call<QuizTestSeriesResponseModel> getNewQuiz(@Query("start") int startingIndex);

    @GET("Test_Series/test_series_by_id")
    Call<TestSeriesByIdResponseModel> getTestSeriesById(@Query("id") int test_series_id);

    /**
     * Opens an attempt. Progress and completion are later posted as UpdateTestAttemptRequestModel
     * bodies to update_test_attempt and end_test_attemptv4.
     */
    @POST("Test_Series/start_test")
    Call<StartTestAttemptResponseModel> startTestAttempt(@Body StartTestAttemptRequestModel startTestAttemptRequestModel);

    @GET("get/studymaterial_unique_categories")
    Call<StudyMaterialUniqueCategoryResponse> getStudyMaterialUniqueCategory();

    @GET("get/audio_class")
    Call<AudioResponseModel> getAudioClasses(@Query("start") int startingIndex);

    @POST("Test_Series/update_test_attempt")
    Call<StatusResponseModel> updateTestAttempt(@Body UpdateTestAttemptRequestModel updateTestAttemptRequestModel);

    @POST("Test_Series/report_question")
    Call<StatusResponseModel> reportQuestion(@Body ReportQuestionRequestModel reportQuestionRequestModel);

    /**
     * testTitleId is a boxed Integer, so a null value omits testtitleid from the query.
     */
    @GET("get/get_test_termsv2")
    Call<TestTermsResponse> getTestTerms(@Query("testtitleid") Integer testTitleId);

    /**
     * Reads the category list. updateUserAppCategory below writes the user's choice back as a
     * single app_category string.
     */
    @GET("get/app_categories")
    Call<AppCategoryResponseModel> getAppCategories(@Query("start") int start, @Query("userid") String userId);

    @POST("post/update_user_app_category")
    @FormUrlEncoded
    Call<AppCategoryPostResponseModel> updateUserAppCategory(@Field("userid") String userId, @Field("app_category") String appCategory);

    /**
     * Sixteen form fields in one POST. purchase_id is a primitive int and always sent, while any
     * null String field is left out of the body.
     */
    @POST("post/submit_order")
    @FormUrlEncoded
    Call<SubmitOrderResponse> postOrder(@Field("purchase_id") int purchase_id, @Field("user_id") String user_id, @Field("product_id") String product_id, @Field("email") String email, @Field("phone") String phone, @Field("city") String city, @Field("landmark") String landmark, @Field("state") String state, @Field("address") String address, @Field("pincode") String pincode, @Field("color") String color, @Field("size") String size, @Field("quantity") String quantity, @Field("phone_number_2") String phone2, @Field("care_of") String careOf, @Field("post_office") String postOffice);

    @GET("get/freecourselist")
    Call<CourseResponseModel> freeCourseList();

    /**
     * A POST under get/ whose JSON body is built from EligibilityCalculatorModel; the reply reuses
     * the search response model.
     */
    @POST("get/eligible_items")
    Call<SearchResponseModel> fetchEligibilityCourses(@Body EligibilityCalculatorModel items);

    @GET("get/notes_unique_categories")
    Call<NoteCategoryResponseModel> notesUniqueCategory();

    @GET("get/userhelp")
    Call<UserHelpResponseModel> getUserHelp(@Query("start") int start, @Query("user_id") int userId);

    @POST("post/updatedevicetoken")
    @FormUrlEncoded
    Call<DeviceTokenResponse> updateDeviceToken(@Field("userid") String userId, @Field("devicetoken") String devicetoken);

    @GET("get/verify_pincode")
    Call<PincodeResponseModel> verifyPincode(@Query("pincode") String pincode);

    /**
     * Same TopScorersResponseModel as getTopScorers, keyed by quiz_id instead of test_id.
     */
    @GET("get/get_top_quiz_scorers")
    Call<TopScorersResponseModel> getQuizTopScorers(@Query("quiz_id") int id);

    @POST("post/postsubjectivetest")
    Call<StatusResponseModel> postSubjectiveTest(@Body TestSubjectivePostRequestModel submitTestRequestModel);

    @GET("get/getsubjectivetestattempt")
    Call<TestSubjectiveResponseResultModel> getSubjectiveTestAttempt(@Query("userid") String userId, @Query("test_id") String testId);

    @POST("post/revisionclass")
    Call<GenericModel> postRequestForm(@Body RequestFormPostModel requestFormPostModel);

    @GET("get/get_user_dt")
    Call<GeneralResponse> getUserDetails(@Query("userid") Integer userId);

    /**
     * marks is a double turned into a string, so 12.5 is sent as marks=12.5 and 12 as marks=12.0.
     * getQuizRank below sends int marks together with max_marks.
     */
    @GET("get/get_test_rankv2")
    Call<RankResponse> getTestRank(@Query("test_id") int test_id, @Query("user_id") String userId, @Query("marks") double marks, @Query("test_series_id") String testSeriesId);

    @GET("get/get_quiz_rank")
    Call<RankResponse> getQuizRank(@Query("quiz_id") int id, @Query("user_id") String userId, @Query("marks") int marks, @Query("max_marks") int maxMarks);

    @POST("post/changesecurity")
    @FormUrlEncoded
    Call<UpdateNameResponse> changesecurity(@Field("userid") String userId, @Field("newpassword") String newPassword, @Field("currentpassword") String currentPassword, @Field("confirmpassword") String confirmPassword);

    /**
     * uid, itemId and itemType are boxed, so a null one is left out of the form. The two selection
     * flags are strings passed through unchanged.
     */
    @POST("post/purchaseapiv5")
    @FormUrlEncoded
    Call<PaymentResponse> postPurchase(@Field("userid") Integer uid, @Field("itemid") Integer itemId, @Field("transactionid") String transId, @Field("itemtype") Integer itemType, @Field("amount") String amount, @Field("is_studymaterial_selected") String isSpecialMaterialSelected, @Field("is_book_selected") String isBookSelected);

    /**
     * Overloaded with the method below, and Java picks the overload by argument count. This
     * six-argument form sends no is_extended field at all.
     */
    @POST("post/createorderv2")
    @FormUrlEncoded
    Call<RazorPayOrderModel> createRazorPayOrderV2(@Field("userid") String userId, @Field("itemid") int itemId, @Field("itemtype") int itemType, @Field("coupon_code") String couponCode, @Field("is_studymaterial_selected") String isSpecialMaterialSelected, @Field("is_book_selected") String isBookSelected);

    /**
     * Seven-argument form of the same path that adds is_extended; both overloads share one
     * endpoint and one response model.
     */
    @POST("post/createorderv2")
    @FormUrlEncoded
    Call<RazorPayOrderModel> createRazorPayOrderV2(@Field("userid") String userId, @Field("itemid") int itemId, @Field("itemtype") int itemType, @Field("coupon_code") String couponCode, @Field("is_studymaterial_selected") String isSpecialMaterialSelected, @Field("is_book_selected") String isBookSelected, @Field("is_extended") String isExtended);

    /**
     * The upper-case form field names are sent exactly as written. The path ends in .php with no
     * get/ or post/ prefix and resolves against the instance's base URL.
     */
    @FormUrlEncoded
    @POST("generateChecksum.php")
    Call<Checksum> getChecksum(@Field("MID") String mid, @Field("ORDER_ID") String orderId, @Field("CUST_ID") String custId, @Field("CHANNEL_ID") String channelId, @Field("TXN_AMOUNT") String txnAmount, @Field("WEBSITE") String website, @Field("CALLBACK_URL") String callbackUrl, @Field("INDUSTRY_TYPE_ID") String industryTypeId);

    /**
     * duration is a String, so its unit and format are whatever the caller puts in it.
     */
    @POST("post/user_sessions")
    @FormUrlEncoded
    Call<UserSessionModel> postUserSession(@Field("user_id") String user_id, @Field("duration") String duration);

    @GET("get/test_seriesbycourseid")
    Call<CourseTestSeriesResponseModel> getTestSeriesByCourseID(@Query("start") int start, @Query("userid") String userId, @Query("courseid") String courseId);

    /**
     * update_profile is mapped twice: this method sends photo, while updateProfileThroughOTP sends
     * state instead. The field a method lacks is simply absent from its body.
     */
    @POST("post/update_profile")
    @FormUrlEncoded
    Call<StatusResponseModel> updateProfile(@Field("userid") String user_id, @Field("name") String name, @Field("phone") String phone, @Field("photo") String photo);

    @POST("post/update_profile")
    @FormUrlEncoded
    Call<StatusResponseModel> updateProfileThroughOTP(@Field("userid") String user_id, @Field("name") String name, @Field("phone") String phone, @Field("state") String state);

    /**
     * ytFlag is an int here but a String in getVideoViewRestrictions and postWatchVideo.
     */
    @POST("post/update_video_views")
    @FormUrlEncoded
    Call<StatusResponseModel> updateVideoViews(@Field("video_id") String video_id, @Field("ytflag") int ytFlag);

    @POST("post/changename")
    @FormUrlEncoded
    Call<UpdateNameResponse> updateName(@Field("userid") String user_id, @Field("name") String name);

    @GET("get/canviewvideo")
    Call<VideoRestrictionResponseModel> getVideoViewRestrictions(@Query("user_id") String userid, @Query("course_id") String course_id, @Query("live_course_id") String live_course_id, @Query("ytFlag") String ytFlag);

    @GET("get/job_notifications")
    Call<JobNotificationResponse> getJobNotification(@Query("start") int startingIndex, @Query("category") int category);

    @GET("get/get_all_purchases")
    Call<MyPurchaseResponse> getPurchases(@Query("userid") String userid);

    @POST("post/watch_videov2")
    @FormUrlEncoded
    Call<PostWatchVideoResponse> postWatchVideo(@Field("user_id") String user_id, @Field("course_id") String course_id, @Field("live_course_id") String live_course_id, @Field("ytFlag") String ytFlag);

    @GET("get/current_affairs_byte")
    Call<CurrentAffairBytesResponseModel> currentAffairBytes(@Query("start") int startingIndex, @Query("language") String language);

    @GET("Test_Series/test_attempt_with_urls")
    Call<TestAttemptServerResponseModel> getTestAttemptUrl(@Query("test_id") String testId, @Query("user_id") String userId);

    @POST("post/qr_code_validation")
    @FormUrlEncoded
    Call<StatusResponseModel> qrCodeValidation(@Field("user_id") String user_id, @Field("code") String code);

    /**
     * Null arguments, such as a missing phone or email, are omitted from the form rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST("post/social_login")
    Call<SocialSignInResponse> postSocialLogin(
            @Field("name") String name,
            @Field("uid") String uid,
            @Field("mydeviceid") String mydeviceid,
            @Field("devicetoken") String devicetoken,
            @Field("phone") String phone,
            @Field("email") String email
    );

    @GET("get/notes_list")
    Call<MaterialResponse> getNoteList(@Query("start") int start, @Query("category") String category);

    @GET("get/zoomclasses")
    Call<ZoomResponseModel> getZoomRecord(@Query("start") int start);

    @FormUrlEncoded
    @POST("post/help")
    Call<HelpResponseModel> help(@Field("email") String email, @Field("reason") String reason, @Field("phone") String phone, @Field("issue") String issue, @Field("username") String username, @Field("photo") String photo);

    /**
     * The feed request has no fixed parameters; every query key comes from the caller's map.
     */
    @GET("get/getposts")
    Call<FeedResponseModel> getFeed(@QueryMap Map<String, String> map);

    /**
     * The parameters are encoded as start, testseriesid and userid. All three are primitive ints,
     * so each is always present.
     */
    @GET("get/test_titleV2")
    Call<TestTitleResponseModel> getTestTitle(
            @Query("start") int start,
            @Query("testseriesid") int testSeriesId,
            @Query("userid") int userId
    );

    /**
     * get/courselist is declared four times: twice with no parameters into different models, once
     * with exam_id and once with endpoint. Each reply is parsed into the model its method
     * declares.
     */
    @GET("get/courselist")
    Call<ModelAllCourseResponse> getAllCourse();

    @GET("get/courselist")
    Call<CourseResponseModel> getAllCourses();

    @GET("get/courselist")
    Call<CourseResponseModel> getAllCoursesByClass(@Query("exam_id") int id);

    @GET("get/courselist")
    Call<TeacherPaidCourseResponseModel> getAllParamCourses(@Query("endpoint") String endpoint);

    /**
     * The bare config path has no get/ prefix and resolves against the base URL of the Retrofit
     * instance that makes the call.
     */
    @GET("config")
    Call<VimeoVideoRequestResponse> getVideoLinks();

    /**
     * start is a String while userid is a primitive int, so the user id is always in the query,
     * even when it is 0.
     */
    @GET("get/slider")
    Call<SliderResponse> slider(
            @Query("start") String start,
            @Query("userid") int id
    );

    /**
     * The second parameter is named id but is sent as category.
     */
    @GET("get/notes2_list")
    Call<PDFNotesDynamicListResponseModel> getPDFNotesDynamicList(@Query("start") int start, @Query("category") String id);

    /**
     * Takes no parameters and returns the categories behind the dynamic PDF notes list above.
     */
    @GET("get/notes2_unique_categories")
    Call<PDFNotesDynamicResponseModel> getPDFNotesDynamic();

}
