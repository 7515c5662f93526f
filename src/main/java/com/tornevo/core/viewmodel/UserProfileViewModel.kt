/*
 * Fetches and updates the signed-in user's profile through the Retrofit api and Firebase Storage,
 * keyed by loginManager.userId. Profile reads report back through UserProfileListener, while name
 * and photo changes report by Toast and, on success, write the new value into loginManager. A
 * photo change chains three async steps: putFile to a per-user storage path, a download URL
 * lookup, then updateProfile with that URL. updateProfile resends the cached name and number
 * alongside the image, so it relies on loginManager holding current values.
 */
package com.tornevo.core.viewmodel

import android.app.Application
import android.app.ProgressDialog
import android.content.Context
import android.net.Uri
import android.widget.Toast

import com.tornevo.core.communication.GeneralResponse
import com.tornevo.core.communication.UpdateNameResponse
import com.tornevo.core.firebase.FireBaseDatabaseManager
import com.tornevo.core.listener.UserProfileListener
import com.tornevo.core.model.StatusResponseModel
import com.google.firebase.storage.UploadTask

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import timber.log.Timber

class UserProfileViewModel(application: Application) : CustomViewModel(application) {
    private var fireBaseDatabaseManager: FireBaseDatabaseManager =
        FireBaseDatabaseManager.getInstance(application)

    fun getUserDetails(listener: UserProfileListener) {
        if (isOnline) {
            // This endpoint takes the id as an Int, so userId is converted here; the other calls
            // pass it unconverted.
            api.getUserDetails(loginManager.userId.toInt())
                .enqueue(object : Callback<GeneralResponse> {
                    override fun onResponse(
                        call: Call<GeneralResponse>,
                        response: Response<GeneralResponse>
                    ) {
                        if (response.isSuccessful) {
                            // A successful status with a null body or null data is handled like an
                            // error, so each call ends in exactly one of setProfile or noData.
                            response.body()?.data?.let { listener.setProfile(it) } ?: listener.noData()
                        } else {
                            listener.noData()
                        }
                    }

                    override fun onFailure(call: Call<GeneralResponse>, t: Throwable) {
                        Timber.e(t)
                        listener.noData()
                    }
                })
        } else {
            // When offline, noData is called at once and no request is made.
            listener.noData()

        }

    }

    fun uploadImage(context: Context?, filePath: Uri) {
        val progressDialog = ProgressDialog(context)
        progressDialog.setTitle("Uploading...")
        progressDialog.show()

        // The path depends only on userId, so each new upload is written to the same location as
        // the user's previous image.
        val sRef = fireBaseDatabaseManager.storageReference.child("aash_education")
            .child("images/" + loginManager.userId + "/user_image")


        sRef.putFile(filePath)
            .addOnSuccessListener {
                // The upload result carries no URL, so a second request fetches it; the dialog
                // stays open until that URL arrives and updateProfile has been started.
                sRef.downloadUrl.addOnSuccessListener { uri ->
                    Timber.e(uri.toString())
                    val imageUrl = uri.toString()
                    updateProfile(imageUrl)

                    progressDialog.dismiss()
                }
            }
            .addOnFailureListener { exception: java.lang.Exception? ->
                //if the upload is not successfull
                //hiding the progress dialog
                progressDialog.dismiss()

                //and displaying error message
                Toast.makeText(context, "Error Uploading Image", Toast.LENGTH_SHORT).show()
            }
            .addOnProgressListener { taskSnapshot: UploadTask.TaskSnapshot ->
                val progress: Double =
                    (100.0 * taskSnapshot.bytesTransferred) / taskSnapshot.totalByteCount
                // For example, 512 of 2048 bytes gives 25.0, shown as "Uploaded 25%"; toInt
                // truncates, so 33.3 shows as 33.
                progressDialog.setMessage("Uploaded " + progress.toInt() + "%")
            }
    }

    fun updateName(context: Context?, newName: String) {
        api.updateName(loginManager.userId, newName)
            .enqueue(object : Callback<UpdateNameResponse> {
                override fun onResponse(
                    call: Call<UpdateNameResponse>,
                    response: Response<UpdateNameResponse>
                ) {
                    if (response.isSuccessful) {
                        // The name is cached only when the server returns data; a successful
                        // status with null data shows nothing and leaves loginManager.name
                        // unchanged.
                        if (response.body()!!.data != null) {
                            loginManager.name = newName
                            Toast.makeText(context, response.body()!!.message, Toast.LENGTH_LONG)
                                .show()
                        }
                    } else {
                        Toast.makeText(context, "error " + response.errorBody(), Toast.LENGTH_SHORT)
                            .show()
                    }

                }

                override fun onFailure(call: Call<UpdateNameResponse>, t: Throwable) {
                    // Network or conversion failures show the throwable's message.
                    Toast.makeText(context, t.message, Toast.LENGTH_SHORT).show()
                }

            })
    }

    fun updateProfile(image: String) {
        // The cached name and number are sent with the new image URL, so a name saved by
        // updateName is carried into this request.
        api.updateProfile(
            loginManager.userId,
            loginManager.name,
            loginManager.number,
            image
        )
            .enqueue(object : Callback<StatusResponseModel> {
                override fun onResponse(
                    call: Call<StatusResponseModel>,
                    response: Response<StatusResponseModel>
                ) {
                    if (response.isSuccessful) {
                        response.body()?.let {
                            // The photo is cached only after a successful response with a body.
                            loginManager.photo = image
                            // No context is passed to this method, so the application context is
                            // used for every Toast here.
                            Toast.makeText(getApplication<Application>(), it.message, Toast.LENGTH_LONG).show()
                        }
                    } else {
                        val errorResponse = response.errorBody()
                        Toast.makeText(
                            getApplication<Application>(),
                            "Error $errorResponse",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun onFailure(call: Call<StatusResponseModel>, t: Throwable) {
                    Toast.makeText(getApplication<Application>(), t.message, Toast.LENGTH_SHORT).show()
                }

            })
    }


}
