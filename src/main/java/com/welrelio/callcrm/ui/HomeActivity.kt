package com.welrelio.callcrm.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.welrelio.callcrm.R

/** The launcher: shows the call history, asking for the call log (and the phone state, for the SIM) first. */
class HomeActivity : AppCompatActivity() {

    // The history is shown again once the user has answered, so that granted calls appear.
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { showHistory() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        if (savedInstanceState == null) showHistory()
        val missing = arrayOf(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE).filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) permissionLauncher.launch(missing.toTypedArray())
    }

    private fun showHistory() {
        supportFragmentManager.beginTransaction().replace(R.id.container, CallHistoryFragment()).commit()
    }
}
