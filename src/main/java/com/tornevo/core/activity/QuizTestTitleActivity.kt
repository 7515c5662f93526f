/*
 * Shows the tests of one selected quiz test series and lets the user buy it. On creation the view
 * model is asked for the selected series and calls back setView, which puts the series title in
 * the header and requests its test titles. setTestTitle then shows either a single title fragment
 * or a tab pager built by the nested adapter. A purchase goes through startPayment, whose gateway
 * result arrives at onPaymentSuccess or onPaymentError; success saves a purchase model and posts
 * it to the server, closing the screen once the server accepts it. itemId, itemType and
 * purchaseAmount carry state between these steps, so startPayment must run before the result
 * callbacks.
 */
package com.tornevo.core.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.tornevo.core.R
import com.tornevo.core.communication.PaymentResponse
import com.tornevo.core.databinding.ActivityQuizTestTitleBinding
import com.tornevo.core.fragment.QuizTestPDFFragment
import com.tornevo.core.fragment.QuizTestSubjectiveFragment
import com.tornevo.core.fragment.QuizTestTitleFragment
import com.tornevo.core.listener.PaymentListener
import com.tornevo.core.listener.TestSeriesFragmentListener
import com.tornevo.core.listener.TestSeriesListener
import com.tornevo.core.listener.TestTitleFragmentListener
import com.tornevo.core.model.PurchaseModel
import com.tornevo.core.model.QuizTestSeriesDataModel
import com.tornevo.core.model.TestPaperModel
import com.tornevo.core.model.TestPdfModel
import com.tornevo.core.model.TestSeriesModel
import com.tornevo.core.model.TestSubjectiveModel
import com.tornevo.core.model.TestTitleModel
import com.tornevo.core.retrofit.RetrofitClient
import com.tornevo.core.utils.AppUtil
import com.tornevo.core.utils.FragmentHelper
import com.tornevo.core.utils.PaymentFailedDialog
import com.tornevo.core.viewmodel.TestSeriesViewModel
import com.google.android.material.tabs.TabLayout
import com.razorpay.PaymentResultListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class QuizTestTitleActivity :
    CustomAppCompatActivity(),
    TestSeriesFragmentListener,
    TestSeriesListener,
    PaymentResultListener,
    TestTitleFragmentListener,
    PaymentListener
{
    // Created anew on each call to showTransactionFailedDialog; nothing else assigns it.
    private lateinit var failedDialog: PaymentFailedDialog
    private lateinit var binding:ActivityQuizTestTitleBinding
    private lateinit var testPagerAdapter: QuizTestPagerAdapter
    // itemType and itemId are written by startPayment and read later by insertLead,
    // onPaymentSuccess and callPurchaseApi; they stay 0 until a payment starts.
    private var itemType: Int = 0
    private var itemId: Int = 0
    // Held in the smallest currency unit, the entered amount times 100 (for example "499" becomes
    // 49900.0), and this scaled value is what gets saved and posted.
    private var purchaseAmount: Double = 0.0
    private lateinit var purchaseTitle: String
    private lateinit var testSeriesViewModel: TestSeriesViewModel
    private lateinit var deepLinkSharedPrefs: SharedPreferences
    // Not filled in this class; the same Bundle instance becomes the arguments of every fragment
    // created for this screen.
    private var bundle: Bundle = Bundle()
    // The binding must be inflated before setToolbar reads the toolbar, and the prefs and view
    // model must be assigned before getSelectedQuizTestSeries, because its callbacks use them.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ActivityQuizTestTitleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbar()
        // Holds the "isdeeplink" flag that callPurchaseApi resets to "false".
        this.deepLinkSharedPrefs = getSharedPreferences("IS_DEEP_LINK", MODE_PRIVATE)
        this.testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel::class.java)
        this.testSeriesViewModel.getSelectedQuizTestSeries(this)
    }

    // Sets a blank title and a custom back indicator; if no action bar is present, it only logs an
    // error.
    private fun setToolbar() {
        setSupportActionBar(binding.toolbar.maintoolbar)
        val supportActionBar: ActionBar? = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.title = ""
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_icons8_go_back)
            supportActionBar.setDisplayShowHomeEnabled(true)
            return
        }
        Timber.e("TOOLBAR NULL", *arrayOfNulls<Any>(0))
    }

    // Switches from the single-fragment container to the tab pager and requires testPagerAdapter
    // to be built first by setTestTitle.
    private fun setViewPager() {
        this.binding.tabViewPager.visibility = View.VISIBLE
        this.binding.tabLayout.visibility = View.VISIBLE
        this.binding.noDataLayout.visibility = View.GONE
        this.binding.fragmentContainer.visibility = View.GONE
        // setBundle must come before the adapter is attached, because getItem reads the adapter's
        // lateinit bundle.
        this.testPagerAdapter.setBundle(this.bundle)
        this.binding.tabViewPager.adapter = this.testPagerAdapter
        // Keep all but one page alive when there are several tabs
        var offscreenPageLimit = 1
        if (this.testPagerAdapter.count > 1) {
            offscreenPageLimit = this.testPagerAdapter.count - 1
        }
        this.binding.tabViewPager.offscreenPageLimit = offscreenPageLimit
        // Creates the tabs from the adapter, taking each tab label from getPageTitle.
        this.binding.tabLayout.setupWithViewPager(this.binding.tabViewPager)
        val tabViewPager: ViewPager = this.binding.tabViewPager
        tabViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(this.binding.tabLayout))
        val tabLayout: TabLayout = this.binding.tabLayout
        tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(this.binding.tabViewPager))
    }

    // The title tab is always added, while the PDF and subjective tabs are added only for
    // non-empty lists; testTitleModelList itself is not read here. For example, two PDFs and a
    // null subjective list give count 2 and a two-tab pager, while both lists empty give count 1
    // and the single-fragment path.
    override fun setTestTitle(testTitleModelList: List<TestTitleModel>?, testPdfModelList: List<TestPdfModel>?, testSubjectiveModelList: List<TestSubjectiveModel>?) {
        this.testPagerAdapter = QuizTestPagerAdapter(supportFragmentManager)
        this.testPagerAdapter.addFragment("Test Title")
        if (!AppUtil.isNullOrEmpty(testPdfModelList)) {
            this.testPagerAdapter.addFragment("Test PDF")
        }
        if (!AppUtil.isNullOrEmpty(testSubjectiveModelList)) {
            this.testPagerAdapter.addFragment("Test Subjective")
        }
        // Count 1 means only the title tab exists, so the tab bar is hidden and the fragment is
        // placed directly in the container.
        if (this.testPagerAdapter.count == 1) {
            this.binding.tabLayout.visibility = View.GONE
            this.binding.tabViewPager.visibility = View.GONE
            this.binding.noDataLayout.visibility = View.GONE
            this.binding.fragmentContainer.visibility = View.VISIBLE
            FragmentHelper.replaceFragment(this, this.binding.fragmentContainer.id, QuizTestTitleFragment().apply {
                arguments = this@QuizTestTitleActivity.bundle
            }, "QuizTestTitleFragment")
            return
        }
        setViewPager()
    }

    override fun getTestAttemptsCount(testTitleModel: TestTitleModel?, isReattempt: Boolean) {
    }

    override fun getTestPaperPresent(testTitleModel: TestTitleModel?): TestPaperModel? {
        throw NotImplementedError()
    }

    override fun isTestPaperPresent(testTitleModel: TestTitleModel?): Boolean {
        return false
    }

    override fun moveToTestSeriesFragment() {
    }

    override fun moveToTestSubjective(testSubjectiveModel: TestSubjectiveModel?) {
    }

    override fun moveToTestTitleFragment() {
    }

    override fun reattemptTest(testTitleModel: TestTitleModel?) {
    }

    override fun selectTestTitle(testTitleModel: TestTitleModel?) {
    }

    override fun setMyTest() {
    }

    override fun setPurchaseId(purchaseId: Int) {
    }

    override fun setQuizTestSeries(quizTestSeriesDataModelList: List<QuizTestSeriesDataModel?>?) {
    }

    override fun setSelectedTestSeries(testSeriesModel: QuizTestSeriesDataModel?) {
    }

    override fun setSelectedTestSeries(testSeriesModel: TestSeriesModel?) {
    }

    override fun setTestMode(testMode: Int) {
    }

    override fun setTestSeries(testSeriesModelList: List<TestSeriesModel?>?) {
    }

    override fun setView(testSeriesModel: TestSeriesModel?) {
    }

    override fun testAttemptCountFailure(testTitleModel: TestTitleModel?) {
    }

    override fun testAttemptCountSuccess(testTitleModel: TestTitleModel?, isReattempt: Boolean) {
    }

    // Hides all content views and shows only the no-data layout.
    override fun setLayoutForNoConnection() {
        this.binding.tabLayout.visibility = View.GONE
        this.binding.tabViewPager.visibility = View.GONE
        this.binding.fragmentContainer.visibility = View.GONE
        this.binding.noDataLayout.visibility = View.VISIBLE
    }

    private lateinit var testSeriesModel: QuizTestSeriesDataModel
    // Stores the series for later use, shows its title and asks for its tests; the answer comes
    // back through setTestTitle or setLayoutForNoConnection.
    override fun setView(quizDataItem: QuizTestSeriesDataModel) {
        this.testSeriesModel = quizDataItem
        binding.testSeriesHeading.text = this.testSeriesModel.title
        this.testSeriesViewModel.fetchTestTitleByTestSeriesId(this, quizDataItem.id)
    }

    // Attaches the stored item type and id, so a lead refers to the latest startPayment, or to 0
    // and 0 before any.
    override fun insertLead(reason: String?) {
        insertLead(reason, this.itemType, this.itemId)
    }

    override fun loadingData(value: Boolean) {
        if (value) {
            showPleaseWaitDialog()
        } else {
            dismissPleaseWaitDialog()
        }
    }

    // Passes the item id and the amount string unchanged to the inherited payment view model;
    // unlike startPayment, it stores nothing in this activity's fields.
    override fun startPayTMTransaction(itemId: Int, amount: String?) {
        super.paymentViewModel.generateChecksum(this,this,amount,itemId,
            3, 0, 0, 0)
    }

    override fun startPayment(itemId: Int, itemType: Int, desc: String, amount: String) {
        this.itemId = itemId
        this.itemType = itemType
        this.purchaseTitle = "Buying a Test Series : " + AppUtil.getTrimmedDescription(desc)
        this.purchaseAmount = amount.toDouble() * 100.0
        startPayment(this, this.itemId,this.itemType, this.purchaseTitle, this.purchaseAmount, 0, 0)
    }

    // Passes every argument straight through to the view model's payment call.
    override fun startTransaction(itemId: Int, itemType: Int, desc: String?, amount: String?, mode: Int) {
        this.testSeriesViewModel.callPaymentApi(this, itemId, itemType,desc,amount,mode)
    }

    override fun showDialog() {
        showPleaseWaitDialog()
    }

    override fun hideDialog() {
        dismissPleaseWaitDialog()
    }

    // The purchase is saved through the view model before the server call, so a record exists if
    // posting fails; the user id string is converted with toInt.
    override fun onPaymentSuccess(paymentId: String?) {
        Timber.e("onPaymentSuccess", *arrayOfNulls<Any>(0))
        this.testSeriesViewModel.savePurchaseModel(PurchaseModel(
            loginManager.userId.toInt(),
            this.itemId,
            paymentId, this.itemType,
            this.purchaseAmount.toString()))
        callPurchaseApi(paymentId)
    }

    // Shows a failure toast and records a lead with the stored item details; no purchase is saved
    // or posted.
    override fun onPaymentError(code: Int, response: String?) {
        Timber.e("onPaymentError :$response", *arrayOfNulls<Any>(0))
        Toast.makeText(this, resources.getString(R.string.transaction_failed), Toast.LENGTH_LONG).show()
        insertLead("Payment Gateway Error")
    }

    // Shows the wait dialog, which stays up until onResponse hides it, and posts the stored user,
    // item, type and scaled amount together with two fixed "0" values.
    private fun callPurchaseApi(paymentId: String?) {
        showDialog()
        Timber.e("Purchase Amount : " + this.purchaseAmount, *arrayOfNulls<Any>(0))
        RetrofitClient.getInstance().api.postPurchase(loginManager.userId.toInt(), this.itemId, paymentId, this.itemType, this.purchaseAmount.toString(), "0", "0").enqueue(object : Callback<PaymentResponse?> {
            override fun onFailure(call: Call<PaymentResponse?>, t: Throwable) {
                Timber.e("onFailure : onPaymentSuccess", *arrayOfNulls<Any>(0))
                // Retry until the purchase is recorded
                callPurchaseApi(paymentId)
                // The check ignores case, and a missing key reads as "false", so the flag is
                // written only when it is currently "true".
                if ("true".equals(this@QuizTestTitleActivity.deepLinkSharedPrefs.getString("isdeeplink", "false"), true)) {
                    this@QuizTestTitleActivity.deepLinkSharedPrefs.edit().putString("isdeeplink", "false").apply()
                }
            }

            // Any HTTP response ends the wait. Only a 2xx response clears the saved purchase
            // model, resets the deep-link flag and closes the screen; any other status records a
            // lead and keeps the screen open.
            override fun onResponse(call: Call<PaymentResponse?>, response: Response<PaymentResponse?>) {
                hideDialog()
                if (response.isSuccessful) {
                    testSeriesViewModel.resetPurchaseModel()
                    Toast.makeText(this@QuizTestTitleActivity, resources.getString(R.string.transaction_successful), Toast.LENGTH_LONG).show()
                    if ("true".equals(this@QuizTestTitleActivity.deepLinkSharedPrefs.getString("isdeeplink", "false"), true)) {
                        this@QuizTestTitleActivity.deepLinkSharedPrefs.edit().putString("isdeeplink", "false").apply()
                    }
                    finish()
                    return
                }
                insertLead("Purchase Table not Updated")
            }
        })
    }

    // The dialog cannot be dismissed by back or an outside touch, and it is shown 200 ms later on
    // the main thread.
    override fun showTransactionFailedDialog() {
        failedDialog = PaymentFailedDialog(this,this)
        this.failedDialog.setCancelable(false)
        this.failedDialog.setCanceledOnTouchOutside(false)
        Handler(Looper.getMainLooper()).postDelayed({
            this.failedDialog.show()
        }, 200)
    }

    // Pages are identified only by their title strings; fm!! throws if no manager is given, and
    // with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed state.
    class QuizTestPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val fragments: ArrayList<String> = ArrayList()
        /**
         * Must be set through setBundle before any page is created, or reading it throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var bundle: Bundle
        override fun getItem(position: Int): Fragment {
            return this.getFragment(position)
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return fragments[position]
        }

        fun addFragment(title: String) {
            fragments.add(title)
        }

        fun setBundle(bundle: Bundle) {
            this.bundle = bundle
        }

        /**
         * Builds a new fragment on each call by matching the title case-insensitively, and all of
         * them share one bundle. A title other than "Test Title" or "Test PDF", including "Test
         * Subjective", falls through to the subjective fragment.
         */
        fun getFragment(position: Int): Fragment {
           return when {
                fragments[position].equals("Test Title", true) -> {
                    QuizTestTitleFragment().apply {
                        arguments=bundle
                    }
                }
                fragments[position].equals("Test PDF", true) -> {
                    QuizTestPDFFragment().apply {
                        arguments=bundle
                    }
                }
                else -> {
                    QuizTestSubjectiveFragment().apply {
                        arguments=bundle
                    }
                }
            }
        }
    }
}
