/*
 * Opens the full-size image viewer on a picture served by the test backend, marked as not local.
 * It waits for the progress layout to hide, then checks that the image view received a drawable.
 */
package com.quamelin.quamelin.Activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

public class ViewImageTest extends AppTest {

    @Test
    public void showsAPictureFromTheServerFullSize() {
        // Swaps the API path "/v3/" in the backend's base URL for an images path, so the picture
        // comes from the same local host.
        String url = backend.baseUrl().replace("/v3/", "/images/prov-market-1.png");
        // as RequestImagesAdapter opens a picture that is not on the device
        ViewImage_ viewer = launch(ViewImage_.class, new Intent(RuntimeEnvironment.getApplication(), ViewImage_.class)
                .putExtra("isLocale", false).putExtra("url", url));
        waitFor("the picture", () -> viewer.findViewById(R.id.rlProgress).getVisibility() == View.GONE);
        assertNotNull(((ImageView) viewer.findViewById(R.id.imViewImage)).getDrawable());
    }
}
