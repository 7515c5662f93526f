/*
 * Shows one course in three swipeable tabs and handles buying it. onCreate takes the course, its
 * purchase flag and an optional category from the launching intent, or from CourseViewModel if
 * reading them fails. It then builds ExploreViewPagerAdapter, which gives every tab the same
 * argument bundle. startPayment stores the item fields that the payment callbacks need later. On
 * success, onPaymentSuccess saves a PurchaseModel and calls callPurchaseApi, which on a successful
 * response opens MainActivity.
 */
package com.tornevo.core.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import com.tornevo.core.R
import com.tornevo.core.communication.PaymentResponse
import com.tornevo.core.databinding.ActivityCourseExploreBinding
import com.tornevo.core.fragment.FeedFragment
import com.tornevo.core.fragment.StudyMyCourseFragment
import com.tornevo.core.fragment.VideoCourseDetailFragment
import com.tornevo.core.listener.CourseListener
import com.tornevo.core.listener.PaymentDiscountListener
import com.tornevo.core.listener.PaymentListener
import com.tornevo.core.model.AppCategoryDataModel
import com.tornevo.core.model.CourseModel
import com.tornevo.core.model.DiscountModel
import com.tornevo.core.model.PurchaseModel
import com.tornevo.core.retrofit.RetrofitClient
import com.tornevo.core.utils.AppUtil
import com.tornevo.core.viewmodel.CourseViewModel
import com.google.android.material.tabs.TabLayout
import com.razorpay.PaymentResultListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Acts as its own listener for course, payment and discount events, so fragments and the payment
 * SDK call back into this activity.
 */
class CourseExploreActivity : CustomAppCompatActivity(), CourseListener, PaymentResultListener, PaymentListener, PaymentDiscountListener {

 private lateinit var binding: ActivityCourseExploreBinding
 private lateinit var courseViewModel: CourseViewModel
 private lateinit var viewPagerAdapter: ExploreViewPagerAdapter
 /**
  * These item fields are set in startPayment and read again in the payment callbacks, so
  * startPayment must run first.
  */
 private var itemType = 0
 private var itemId = 0
 private var isPurchased: String? = "0"
 private lateinit var purchaseTitle: String
 private var purchaseAmount = 0.0
 private var isStudyMaterialSelected = 0
 private var isBookSelected = 0
 private lateinit var paymentId: String
 private var selectedAppCategory: AppCategoryDataModel? = null
 private lateinit var courseModel: CourseModel

 override fun onCreate(savedInstanceState: Bundle?) {
  super.onCreate(savedInstanceState)
  binding = ActivityCourseExploreBinding.inflate(layoutInflater)

  setContentView(binding.root)
  courseViewModel = ViewModelProviders.of(this).get(CourseViewModel::class.java)

  // Any failure in this block, such as missing extras or a null category, leaves
  // selectedAppCategory null and takes the course from the view model instead. The cast of a
  // missing category throws even when courseModel itself is present.
  try {
   selectedAppCategory = intent.extras!!.getSerializable("appCategoryModel") as AppCategoryDataModel
   courseModel = intent.extras!!.getSerializable("courseModel") as CourseModel
   isPurchased = intent.extras!!.getString("isPurchased")
  } catch (e: Exception) {
   courseModel = courseViewModel.selectedCourse
   isPurchased = courseModel.isPaid
   Timber.e(e)
  }

  binding.courseName.text = courseModel.courseName
  // Selecting the TextView lets a marquee ellipsize setting scroll a long title.
  binding.courseName.isSelected = true

  setUpToolbar()
  populateFragments()

 }

 private fun setUpToolbar() {
  val toolbar = binding.toolbar.maintoolbar
  setSupportActionBar(toolbar)
  if (supportActionBar != null) {
   supportActionBar!!.title = ""
   supportActionBar!!.setDisplayHomeAsUpEnabled(true)
   supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_icons8_go_back)
   supportActionBar!!.setDisplayShowHomeEnabled(true)
  } else {
   Timber.e("TOOLBAR NULL")
  }
 }

 private fun populateFragments() {
  viewPagerAdapter = ExploreViewPagerAdapter(supportFragmentManager)

  viewPagerAdapter.addFragment("Details")
  viewPagerAdapter.addFragment("Content")
  viewPagerAdapter.addFragment("Schedule")

  // The "courseid" and "isPurchased" keys in this bundle are what all three tab fragments receive
  // as arguments.
  val fragmentBundle = Bundle()

  fragmentBundle.putString("courseid", courseModel.id)
  fragmentBundle.putString("isPurchased", isPurchased)

  selectedAppCategory?.let {
   fragmentBundle.putSerializable("appCategoryModel", it)
  }
  viewPagerAdapter.setBundle(fragmentBundle)

  setViewPager()
 }

 private fun setViewPager() {
  binding.exploreViewPager.adapter = viewPagerAdapter
  // Keeps every other page alive: 3 tabs give a limit of 2, and 0 or 1 tab gives 1.
  val limit = if ((viewPagerAdapter.count > 1)) viewPagerAdapter.count - 1 else 1
  binding.exploreViewPager.offscreenPageLimit = limit
  binding.exploreTab.setupWithViewPager(binding.exploreViewPager)
  // With the three tabs added above, this stays MODE_FIXED.
  if (viewPagerAdapter.count > 3) {
   binding.exploreTab.tabMode = TabLayout.MODE_SCROLLABLE
  } else binding.exploreTab.tabMode = TabLayout.MODE_FIXED
  // These listeners keep the tab strip and the pager selecting the same page when either one
  // changes.
  binding.exploreViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.exploreTab))
  binding.exploreTab.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(binding.exploreViewPager))

 }

 override fun showCouponMessage(discountModel: DiscountModel) {

 }

 override fun startPayment(
  itemId: Int,
  itemType: Int,
  desc: String?,
  amount: String?,
  activity: Activity?,
  isStudyMaterialSelected: Int,
  isBookSelected: Int
 ) {
  this.itemId = itemId
  this.itemType = itemType
  this.isStudyMaterialSelected = isStudyMaterialSelected
  this.isBookSelected = isBookSelected
  purchaseTitle = "Buying a Course : ${AppUtil.getTrimmedDescription(desc)}"
  // Multiplies the amount by 100 into the smallest currency unit, so "499.5" becomes 49950.0. A
  // null amount throws here.
  purchaseAmount = (amount!!.toDouble() * 100)
  startPayment(this, itemId, itemType, purchaseTitle, purchaseAmount, isStudyMaterialSelected, isBookSelected)
 }

 override fun moveToCourseDetailFragment() {

 }

 override fun dismissDialog() {
  dismissPleaseWaitDialog()
 }

 override fun showDialog() {
  showPleaseWaitDialog()
 }

 override fun hideDialog() {
 }

 override fun setPurchaseId(purchaseId: Int) {
 }


 /**
  * A userId that is not numeric makes toInt throw before the purchase is saved. The model is kept
  * in the view model until the server confirms it.
  */
 override fun onPaymentSuccess(razorpayPaymentID: String) {
  paymentId = razorpayPaymentID
  Timber.e("${loginManager.userId} $itemId $paymentId $itemType")
  val purchaseModel = PurchaseModel(loginManager.userId.toInt(), itemId, paymentId, itemType, purchaseAmount.toString())
  Timber.e(purchaseModel.toString())
  courseViewModel.savePurchaseModel(purchaseModel)
  callPurchaseApi(razorpayPaymentID)
 }

 override fun onPaymentError(i: Int, s: String?) {
  // The catch stops any failure in the toast or lead call from escaping the payment callback.
  try {
   Timber.e("onPaymentError : $i - i $s")
   Toast.makeText(this, resources.getString(R.string.transaction_failed), Toast.LENGTH_LONG).show()
   insertLead("Payment Gateway Error", itemType, itemId)
  } catch (e: Exception) {
   Timber.e("onPaymentError : %s", e.message)
  }
 }

 override fun showTransactionFailedDialog() {
  super.showTransactionFailedDialog()
 }

 /**
  * Sends the payment id together with the fields stored in startPayment, turning the flags into
  * strings "0" or "1" as given.
  */
 fun callPurchaseApi(razorpayPaymentID: String) {
  showDialog()
  Timber.e("callPurchaseApi : $razorpayPaymentID $itemType $purchaseAmount")
  RetrofitClient.getInstance().api.postPurchase(
            loginManager.userId.toInt(),
            itemId,
            razorpayPaymentID,
            itemType,
            purchaseAmount.toString(),
            isStudyMaterialSelected.toString(),
            isBookSelected.toString()
  ).enqueue(object :
   Callback<PaymentResponse> {
   override fun onFailure(call: Call<PaymentResponse>, t: Throwable) {
    Timber.e("onFailure : onPaymentSuccess")
    // A network failure calls this method again with the same payment id.
    callPurchaseApi(razorpayPaymentID)
   }

   override fun onResponse(call: Call<PaymentResponse>, response: Response<PaymentResponse>) {
    hideDialog()
    Timber.e("postPurchase")
    if (response.isSuccessful) {
     // The saved purchase is cleared only after the server accepts it. A non-2xx reply keeps it
     // and records a lead instead.
     courseViewModel.resetPurchaseModel()
     Toast.makeText(this@CourseExploreActivity, "Transaction Successful", Toast.LENGTH_LONG).show()
     goToMyZone()
    } else {
     insertLead("Purchase Table not Updated", itemType, itemId)
    }
   }

  })
 }

 private fun goToMyZone() {
  // The flag is written before MainActivity starts so that it can read it. finish() removes this
  // screen from the back stack.
  sharedpreferences.edit()
   .putBoolean("openZone", true).apply()
  startActivity(Intent(this, MainActivity::class.java))
  finish()
 }

 /**
  * Titles double as fragment keys. setBundle must be called before the pager asks for any item, or
  * the lateinit bundle throws.
  */
 class ExploreViewPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
  private val fragments = ArrayList<String>()
  private lateinit var bundle: Bundle
  override fun getItem(position: Int): Fragment {
   return getFragment(position)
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

  fun getFragment(position: Int): Fragment {
   val fragmentname = fragments[position]
   val fragment: Fragment

   // Titles are matched ignoring case. Any title other than "Details" or "Content", such as
   // "Schedule", gets a FeedFragment.
   fragment = when {
    fragmentname.equals("Details", ignoreCase = true) -> {
     VideoCourseDetailFragment().also { it.arguments = bundle }
    }

    fragmentname.equals("Content", ignoreCase = true) -> {
     StudyMyCourseFragment().also { it.arguments = bundle }
    }

    else -> {
     FeedFragment().also { it.arguments = bundle }
    }
   }
   return fragment
  }
 }
}
