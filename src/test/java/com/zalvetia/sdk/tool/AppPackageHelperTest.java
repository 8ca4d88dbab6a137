/*
 * Verifies that AppPackageHelper returns the test app's package name for a real context, and "-1"
 * from both getters when the context is null.
 */
package com.zalvetia.sdk.tool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppPackageHelperTest {
    @Test
    public void packageNameAndSignatureOrMinusOne() {
        assertEquals("com.fendatro.game", AppPackageHelper.getAppPackageName(RuntimeEnvironment.getApplication()));
        assertEquals("-1", AppPackageHelper.getAppPackageName(null));
        assertEquals("-1", AppPackageHelper.getSignatureMd5(null));
    }
}
