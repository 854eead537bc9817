/*
 * Asks an ordered list of ImageHeaderParser instances, one at a time, for an image's orientation
 * or type, and stops at the first answer that is not unknown. The stream variants wrap a stream
 * that lacks mark support in a RecyclableBufferedInputStream backed by the shared ArrayPool. They
 * then mark it and reset it after every parser, so each parser starts reading from the same
 * position. The buffer variant hands the same ByteBuffer to each parser in turn and never rewinds
 * it.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ImageHeaderUtils {
    /**
     * A null stream, an empty parser list or a list where every parser reports unknown all yield
     * UNKNOWN_ORIENTATION.
     */
    public static int getOrientationFromStream(@NonNull ArrayPool byteArrayPool, @Nullable InputStream inputStream, @NonNull List<ImageHeaderParser> parsers) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.UNKNOWN_ORIENTATION;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        // Up to 5 MB may be read before reset() rewinds the stream for the next parser
        inputStream.mark(5242880);
        int orientation = ImageHeaderParser.UNKNOWN_ORIENTATION;
        int size = parsers.size();
        // For example, with parsers [A, B] where A returns UNKNOWN and B returns 6, the stream is
        // reset after A, B reads from the mark, the stream is reset again, and 6 is returned.
        for (int i = 0; i < size; i++) {
            int parserOrientation = ImageHeaderParser.UNKNOWN_ORIENTATION;
            try {
                parserOrientation = parsers.get(i).getOrientation(inputStream, byteArrayPool);
                if (parserOrientation != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                    orientation = parserOrientation;
                    break;
                }
            } finally {
                // This sits in finally, so the stream is rewound when a parser throws and also
                // after a hit, before the break.
                inputStream.reset();
            }

        }
        return orientation;
    }

    @NonNull
    public static ImageHeaderParser.ImageType getTypeFromStream(@NonNull ArrayPool byteArrayPool, @Nullable InputStream inputStream, @NonNull List<ImageHeaderParser> parsers) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
        }
        // Up to 5 MB may be read before reset() rewinds the stream for the next parser
        inputStream.mark(5242880);
        ImageHeaderParser.ImageType imageType = ImageHeaderParser.ImageType.UNKNOWN;
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            try {
                // A parser that throws ends the whole lookup, but the stream is still rewound
                // first.
                imageType = parsers.get(i).getType(inputStream);
                if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                    return imageType;
                }
            } finally {
                inputStream.reset();
            }
        }
        return imageType;
    }

    @NonNull
    public static ImageHeaderParser.ImageType getTypeFromBuffer(@NonNull List<ImageHeaderParser> parsers, @Nullable ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            // Nothing rewinds the buffer between parsers, so each parser sees whatever position
            // the previous one left.
            ImageHeaderParser.ImageType imageType = parsers.get(i).getType(byteBuffer);
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
