/*
 * Shows a consent screen with terms and privacy links and asks for media read access. On API 33
 * and up, the allow button checks the READ_MEDIA video, images and audio permissions; on API 23 to
 * 32 it checks external storage read and write. If any are missing, it shows a rationale dialog
 * when the system asks for one, and otherwise requests them with code 28. The result callback
 * opens HomeAct when the first result is granted and shows a message otherwise, finishing the
 * screen in both cases. Deny just closes the screen.
 */
package video.mp3converter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import app.core.DbUtils;
import util.PermissionDialogListener;

public class AllowPermission extends Activity
{
    public Button allowButton,denyButton;

    public TextView privacyText;

    /**
     * Shows a one-button dialog with the given title and the permission_request message. The OK
     * button is handled by a PermissionDialogListener built on this activity.
     */
    public final void showRationaleDialog(int titleRes) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleRes).setMessage(R.string.permission_request).setPositiveButton("OK", new PermissionDialogListener(this));
        builder.create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_act);


        privacyText=findViewById(R.id.txt_privacy);

        // Create a SpannableString with the privacy text
        SpannableString spannableString = new SpannableString("By Proceeding, you agree to the Terms of Service and Privacy Policy ");

        // Create a ClickableSpan for "Terms of Service"
        ClickableSpan termsClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Open the Terms of Service page
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/"));
                startActivity(browserIntent);
            }
        };

        // Create a ClickableSpan for "Privacy Policy"
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Open the Privacy Policy page
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/"));
                startActivity(browserIntent);
            }
        };

        // Set the ClickableSpans to the SpannableString
        spannableString.setSpan(termsClickableSpan, 32, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Span ends are exclusive offsets into the sentence above. 32 to 48 covers the 16
        // characters of "Terms of Service" and 53 to 67 covers "Privacy Policy", so any change to
        // the wording must move these numbers.
        spannableString.setSpan(privacyClickableSpan, 53, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the SpannableString to the TextView
        privacyText.setText(spannableString);

        // Enable clickable links in the TextView
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());


        allowButton=findViewById(R.id.ad_allow);

        denyButton=findViewById(R.id.ad_deny);


        allowButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                // The tap is left unhandled when DbUtils.isRepeatClick returns true for this key.
                if(DbUtils.isRepeatClick("AllowPermission"))
                    return;

                // Below API 23 neither branch runs, so the tap does nothing more.
                if (Build.VERSION.SDK_INT >= 33) {

                    String permission1 = android.Manifest.permission.READ_MEDIA_VIDEO;
                    String permission2 = android.Manifest.permission.READ_MEDIA_IMAGES;
                    String permission3 = android.Manifest.permission.READ_MEDIA_AUDIO;
                    int res1 = ContextCompat.checkSelfPermission(AllowPermission.this, permission1);
                    int res2 = ContextCompat.checkSelfPermission(AllowPermission.this, permission2);
                    int res3 = ContextCompat.checkSelfPermission(AllowPermission.this, permission3);
                    // All three must be granted to skip the request; in that case the tap only
                    // logs.
                    if ((res1 == PackageManager.PERMISSION_GRANTED) && (res2 == PackageManager.PERMISSION_GRANTED) && (res3 == PackageManager.PERMISSION_GRANTED)) {
                        Log.e("Permission", "granted");
                    } else
                    {
                        // Only the video permission's rationale flag decides between the dialog
                        // and a direct request. The dialog path does not call requestPermissions
                        // itself.
                        if (shouldShowRequestPermissionRationale(permission1))
                        {
                            // Show an explanation to the user

                            showRationaleDialog(R.string.media_storage);



                        }
                        else
                        {
                            // Code 28 is the only code onRequestPermissionsResult acts on.
                            requestPermissions(new String[]{ android.Manifest.permission.READ_MEDIA_VIDEO,android.Manifest.permission.READ_MEDIA_IMAGES,android.Manifest.permission.READ_MEDIA_AUDIO},28);


                        }


                    }


                }

                else if (Build.VERSION.SDK_INT >= 23)
                {
                    String permission1 = android.Manifest.permission.READ_EXTERNAL_STORAGE;
                    String permission2 = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

                    int res1 = ContextCompat.checkSelfPermission(AllowPermission.this, permission1);
                    int res2 = ContextCompat.checkSelfPermission(AllowPermission.this, permission2);

                    if ((res1 == PackageManager.PERMISSION_GRANTED) && (res2 == PackageManager.PERMISSION_GRANTED))
                    {
                        Log.e("Permission", "granted");
                    }
                    else {

                        // Same choice as above, keyed on the read permission.
                        if (shouldShowRequestPermissionRationale(permission1)) {
                            // Show an explanation to the user
                            Log.e("Permission", "&&&&");


                            showRationaleDialog(R.string.write_storage);

                        } else {
                            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 28);

                        }

                    }

                }


            }
        });

        denyButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                // Uses the same repeat-click key as the allow button.
                if(DbUtils.isRepeatClick("AllowPermission"))
                    return;

                finish();
            }
        });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 28: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Only the first result is checked: the video permission on API 33 and up, and
                    // the read permission below that.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Finishing after starting HomeAct removes this screen from the back
                        // stack.
                        startActivity(new Intent(this, HomeAct.class));

                        finish();


                    } else {

                        Log.e("Permission", "Result Not granted");
                        // An empty result array, as on a cancelled request, skips both branches
                        // and leaves the screen open.
                        Toast.makeText(this, R.string.msg_permission, Toast.LENGTH_SHORT).show();

                        finish();
                    }
                }
            }
        }
    }
}
