// Robolectric runs no libcore natives, so Os.dup answers null and ExifInterface, which reads a picked
// image's orientation through a duplicate of its descriptor, fails. Here dup hands the same descriptor back.
package com.ralsato.funindividuation;

import android.system.Os;
import java.io.FileDescriptor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Os.class)
public class ShadowOsDup {
    @Implementation
    protected static FileDescriptor dup(FileDescriptor fd) {
        return fd;
    }
}
