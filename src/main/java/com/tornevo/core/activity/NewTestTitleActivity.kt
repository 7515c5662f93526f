/*
 * Shows the test titles of one test series, either as a single title list or as tabs for titles,
 * PDFs and subjective tests, and runs the purchase flow for that series. onCreate reads the series
 * id and purchase flag from the intent and asks TestSeriesViewModel to load the series. The model
 * calls back setView, which loads the titles, and then setTestTitle, which picks the
 * single-fragment or tabbed layout. A payment starts through startTransaction or startPayment, its
 * result arrives in onPaymentSuccess or onPaymentError, and a success is recorded on the server by
 * callPurchaseApi.
 */
package com.tornevo.core.activity

import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import com.tornevo.core.R
import com.tornevo.core.communication.PaymentResponse
import com.tornevo.core.databinding.ActivityNewTestTitleBinding
import com.tornevo.core.fragment.NewTestPDFFragment
import com.tornevo.core.fragment.NewTestSubjectiveFragment
import com.tornevo.core.fragment.NewTestTitleFragment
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

/**
 * Most of the listener callbacks below have empty bodies here; only the loading, layout and
 * payment callbacks do work.
 */
class NewTestTitleActivity : CustomAppCompatActivity(), TestSeriesFragmentListener,
    TestSeriesListener, PaymentResultListener, TestTitleFragmentListener, PaymentListener {

    private lateinit var binding: ActivityNewTestTitleBinding
    private lateinit var testPagerAdapter: TestPagerAdapter
    private lateinit var bundle: Bundle
    private lateinit var testSeriesViewModel: TestSeriesViewModel
    private lateinit var purchaseTitle: String
    private lateinit var failedDialog: PaymentFailedDialog
    private lateinit var deepLinkSharedPrefs: SharedPreferences
    /**
     * -1 means no id came from the intent, which picks the selected-series path in both onCreate
     * and setView.
     */
    private var testID = -1
    /**
     * Passed unchanged to every child fragment under the "isPurchased" argument; it stays null
     * when the intent lacks it.
     */
    private var isPurchased: String? = null
    /**
     * itemId, itemType and purchaseAmount are set by startPayment and read later by
     * onPaymentSuccess, callPurchaseApi and insertLead, so startPayment must run before a payment
     * result arrives.
     */
    private var itemId = 0
    private var itemType = 0
    private var purchaseAmount = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps this window out of screenshots and screen recordings.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        binding = ActivityNewTestTitleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.testSeriesHeading.text = "Test Series"
        setSupportActionBar(binding.toolbar.maintoolbar)
        if (supportActionBar != null) {
            supportActionBar?.title = ""
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_icons8_go_back)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        } else {
            Timber.e("TOOLBAR NULL")
        }
        testSeriesViewModel = ViewModelProviders.of(this).get(TestSeriesViewModel::class.java)
        // extras!! throws when the intent has no extras, and the catch then leaves testID at -1
        // and isPurchased null. If extras exist without "testid", getInt returns 0, so the by-id
        // path runs with id 0.
        try {
            deepLinkSharedPrefs = getSharedPreferences("IS_DEEP_LINK", 0)
            testID = intent.extras!!.getInt("testid")
            sharedpreferences.edit().putInt("TEST_SERIES_ID", testID).apply()
            isPurchased = intent.extras!!.getString("isPurchased")
        } catch (ignored: Exception) {
        }
        // Built after the try so it exists even when the extras were missing; it becomes the
        // arguments of the single NewTestTitleFragment.
        bundle = Bundle()
        bundle.putString("isPurchased", isPurchased)
        // Either call leads to setView(TestSeriesModel) once the series is loaded.
        if (testID == -1) testSeriesViewModel.getSelectedTestSeries(this) else testSeriesViewModel.fetchTestSeriesById(this, testID, this)
    }

    /**
     * Only reached when the adapter has 2 or 3 tabs, because setTestTitle handles a single tab
     * itself.
     */
    private fun setViewPager() {
        binding.tabViewPager.visibility = View.VISIBLE
        binding.tabLayout.visibility = View.VISIBLE
        binding.noDataLayout.visibility = View.GONE
        binding.fragmentContainer.visibility = View.GONE
        binding.tabViewPager.adapter = testPagerAdapter
        var count = 1
        // An offscreen limit of count - 1 keeps every page alive, e.g. 3 tabs give a limit of 2
        // and 2 tabs give 1.
        if (testPagerAdapter.count > 1) {
            count = testPagerAdapter.count - 1
        }
        // Must be set before the pager builds its pages, since getFragment reads isPurchased when
        // creating each fragment.
        testPagerAdapter.setIsPurchased(isPurchased)
        binding.tabViewPager.offscreenPageLimit = count
        binding.tabLayout.setupWithViewPager(binding.tabViewPager)
        binding.tabViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        binding.tabLayout.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(binding.tabViewPager))
    }

    override fun getTestPaperPresent(testTitleModel: TestTitleModel?): TestPaperModel? = TODO()

    /**
     * The title tab is always filled in slot 0, and the PDF and subjective tabs only when their
     * lists are non-empty. After removeEmpty, titles plus subjective gives ["Test Title", "Test
     * Subjective"] with a count of 2. A count of 1 means only titles, so the fragment goes
     * straight into the container with no tabs.
     */
    override fun setTestTitle(testTitleModelList: List<TestTitleModel>, testPdfModelList: List<TestPdfModel>, testSubjectiveModelList: List<TestSubjectiveModel>) {
        testPagerAdapter = TestPagerAdapter(supportFragmentManager)
        testPagerAdapter.addFragment("Test Title", 0)
        if (!AppUtil.isNullOrEmpty(testPdfModelList)) testPagerAdapter.addFragment("Test PDF", 1)
        if (!AppUtil.isNullOrEmpty(testSubjectiveModelList)) testPagerAdapter.addFragment("Test Subjective", 2)
        testPagerAdapter.removeEmpty()
        if (testPagerAdapter.count == 1) {
            binding.tabLayout.visibility = View.GONE
            binding.tabViewPager.visibility = View.GONE
            binding.noDataLayout.visibility = View.GONE
            binding.fragmentContainer.visibility = View.VISIBLE
            val newTestTitleFragment = NewTestTitleFragment()
            newTestTitleFragment.arguments = bundle
            FragmentHelper.replaceFragment(this, binding.fragmentContainer.id, newTestTitleFragment, "NewTestTitleFragment")
        } else setViewPager()
    }

    /**
     * Second loading stage: sets the heading from the series and fetches its titles using the same
     * id choice as onCreate; the results arrive in setTestTitle.
     */
    override fun setView(testSeriesModel: TestSeriesModel) {
        binding.testSeriesHeading.text = testSeriesModel.title
        if (testID == -1)testSeriesViewModel.fetchTestTitle(this, testSeriesModel, true) else testSeriesViewModel.fetchTestTitleByTestSeriesId(this,testID.toString())
    }

    override fun setSelectedTestSeries(testSeriesModel: TestSeriesModel?) {}

    override fun setView(quizTestSeriesDataModel: QuizTestSeriesDataModel?) {}

    override fun moveToTestTitleFragment() {}

    override fun testAttemptCountSuccess(testTitleModel: TestTitleModel?, isReattempt: Boolean) {}

    override fun testAttemptCountFailure(testTitleModel: TestTitleModel?) {}

    override fun getTestAttemptsCount(testTitleModel: TestTitleModel?, isReattempt: Boolean) {}

    override fun moveToTestSeriesFragment() {}

    override fun setTestMode(testMode: Int) {}

    override fun setSelectedTestSeries(testSeriesModel: QuizTestSeriesDataModel?) {}

    override fun selectTestTitle(testTitleModel: TestTitleModel?) {}

    override fun reattemptTest(testTitleModel: TestTitleModel?) {}

    override fun setTestSeries(testSeriesModelList: List<TestSeriesModel>?) {}

    override fun setQuizTestSeries(quizTestSeriesDataModels: List<QuizTestSeriesDataModel>?) {}

    override fun moveToTestSubjective(testSubjectiveModel: TestSubjectiveModel?) {}

    override fun setPurchaseId(purchaseId: Int) {}

    override fun setMyTest() {}

    override fun isTestPaperPresent(testTitleModel: TestTitleModel?) = false

    /**
     * Holds three fixed slots: 0 for titles, 1 for PDFs and 2 for subjective tests. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
     */
    class TestPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val fragments: ArrayList<String> = ArrayList()
        private var isPurchased: String? = null

        /**
         * pos must be 0 to 2, and calls must come before removeEmpty, because indexes shift once
         * empty slots are dropped.
         */
        fun addFragment(title: String, pos: Int) {
            fragments[pos] = title
        }

        /**
         * Runs after the fragments property initializer, so the three empty slots exist before
         * addFragment writes into them.
         */
        init {
            fragments.add("")
            fragments.add("")
            fragments.add("")
        }

        override fun getItem(position: Int) = getFragment(position)

        override fun getCount() = fragments.size

        /**
         * The slot string is both the tab label and the key that getFragment uses to choose the
         * fragment type.
         */
        override fun getPageTitle(position: Int) = fragments[position]

        fun setIsPurchased(isPurchased: String?) {
            this.isPurchased = isPurchased
        }

        /**
         * Keeps the non-empty titles in their original order, so the tab order stays title, PDF,
         * subjective.
         */
        fun removeEmpty() {
            val newFragments = ArrayList<String>()
            for (fragment in fragments) {
                if (fragment.isNotEmpty()) newFragments.add(fragment)
            }
            fragments.clear()
            fragments.addAll(newFragments)
        }

        /**
         * Each call creates a new fragment, and any name other than the title or PDF labels falls
         * through to the subjective fragment.
         */
        fun getFragment(position: Int): Fragment {
            val name = fragments[position]
            val bundle = Bundle()
            bundle.putString("isPurchased", isPurchased)
            var fragment: Fragment
            if (name.equals("Test Title", ignoreCase = true)) {
                fragment = NewTestTitleFragment()
                fragment.setArguments(bundle)
                return fragment
            }
            if (name.equals("Test PDF", ignoreCase = true)) {
                fragment = NewTestPDFFragment()
                fragment.setArguments(bundle)
                return fragment
            }
            fragment = NewTestSubjectiveFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }

    /**
     * Sends the amount in smallest units as a string, e.g. "499" from startPayment becomes 49900.0
     * and is sent as "49900.0".
     */
    private fun callPurchaseApi(paymentId: String?) {
        showDialog()
        Timber.e("Purchase Amount : $purchaseAmount")
        RetrofitClient.getInstance().api.postPurchase(loginManager.userId.toInt(), itemId, paymentId, itemType, purchaseAmount.toString(), "0", "0").enqueue(object : Callback<PaymentResponse> {
            override fun onResponse(call: Call<PaymentResponse>, response: Response<PaymentResponse>) {
                hideDialog()
                // On success the saved purchase is cleared, the deep-link flag is reset and the
                // activity closes. A non-success response only records a lead, and the screen
                // stays open.
                if (response.isSuccessful) {
                    testSeriesViewModel.resetPurchaseModel()
                    Toast.makeText(this@NewTestTitleActivity, resources.getString(R.string.transaction_successful), Toast.LENGTH_LONG).show()
                    if ("true".equals(deepLinkSharedPrefs.getString("isdeeplink", "false"), ignoreCase = true)) deepLinkSharedPrefs.edit().putString("isdeeplink", "false").apply()
                    finish()
                } else insertLead("Purchase Table not Updated")
            }

            override fun onFailure(call: Call<PaymentResponse>, t: Throwable) {
                Timber.e("onFailure : onPaymentSuccess")
                // retry recording the purchase
                callPurchaseApi(paymentId)
                // The deep-link flag is also reset when the request fails outright.
                if ("true".equals(deepLinkSharedPrefs.getString("isdeeplink", "false"), ignoreCase = true)) deepLinkSharedPrefs.edit().putString("isdeeplink", "false").apply()
            }
        })
    }

    /**
     * The purchase is stored in the view model before the server call and is cleared only by a
     * successful response in callPurchaseApi.
     */
    override fun onPaymentSuccess(paymentId: String?) {
        Timber.e("onPaymentSuccess")
        testSeriesViewModel.savePurchaseModel(PurchaseModel(loginManager.userId.toInt(), itemId, paymentId, itemType, purchaseAmount.toString()))
        callPurchaseApi(paymentId)
    }

    /**
     * Only the message s is logged. The lead is recorded with the item fields from the last
     * startPayment.
     */
    override fun onPaymentError(i: Int, s: String) {
        Timber.e("onPaymentError :$s")
        Toast.makeText(this, resources.getString(R.string.transaction_failed), Toast.LENGTH_LONG).show()
        insertLead("Payment Gateway Error")
    }

    /**
     * Adds the current itemId and itemType, so it reflects whichever item startPayment last set.
     */
    override fun insertLead(remark: String?) {
        insertLead(remark, itemType, itemId)
    }

    override fun loadingData(loading: Boolean) {
        if (loading) showPleaseWaitDialog() else dismissPleaseWaitDialog()
    }

    /**
     * The description is trimmed through AppUtil before it is put into the payment title.
     */
    override fun startPayment(itemId: Int, itemType: Int, desc: String, amount: String) {
        this.itemId = itemId
        this.itemType = itemType
        purchaseTitle = "Buying a Test Series : ${AppUtil.getTrimmedDescription(desc)}"
        // amount in the smallest currency unit
        purchaseAmount = amount.toDouble() * 100
        startPayment(this, itemId, itemType, purchaseTitle, purchaseAmount, 0, 0)
    }

    /**
     * All inputs, including mode, go unchanged to the view model.
     */
    override fun startTransaction(itemId: Int, itemType: Int, desc: String?, amount: String?, mode: Int) {
        testSeriesViewModel.callPaymentApi(this, itemId, itemType, desc, amount, mode)
    }

    override fun showDialog() {
        showPleaseWaitDialog()
    }

    override fun hideDialog() {
        dismissPleaseWaitDialog()
    }

    /**
     * The wait dialog is dismissed in onPause, onStop and onDestroy so it never outlives the
     * visible activity.
     */
    override fun onPause() {
        super.onPause()
        hideDialog()
    }

    override fun onStop() {
        super.onStop()
        hideDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        hideDialog()
    }

    /**
     * Starts the PayTM path by asking paymentViewModel for a checksum for this item and amount.
     */
    override fun startPayTMTransaction(itemId: Int, amount: String?) {
        paymentViewModel.generateChecksum(this, this, amount, itemId, 3, 0, 0, 0)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Returns true for every item, so all menu events are consumed; only the home button triggers
     * back navigation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) onBackPressed()
        return true
    }

    /**
     * The dialog ignores back presses and outside touches, so the user must use its own controls.
     * It is shown 200 ms later through a main-thread handler, and each call replaces failedDialog
     * with a new instance.
     */
    override fun showTransactionFailedDialog() {
        failedDialog = PaymentFailedDialog(this, this)
        failedDialog.setCancelable(false)
        failedDialog.setCanceledOnTouchOutside(false)
        Handler(Looper.getMainLooper()).postDelayed({ failedDialog.show() }, 200)
    }

    /**
     * Hides every content view and shows noDataLayout instead.
     */
    override fun setLayoutForNoConnection() {
        binding.tabLayout.visibility = View.GONE
        binding.tabViewPager.visibility = View.GONE
        binding.fragmentContainer.visibility = View.GONE
        binding.noDataLayout.visibility = View.VISIBLE
    }

}
