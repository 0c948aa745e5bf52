/*
 * Attaches packaging data to each frame of a throwable's stack traces: the code-source file name
 * and the package implementation version. resolveChain walks the cause chain and each level's
 * suppressed throwables. resolveStackTrace resolves every frame of one trace, splitting it at the
 * frames shared with the current thread's stack. Each per-frame lookup loads the frame's class
 * through several class loaders and reads its protection domain and package. Results are cached by
 * class name in a map shared by all calls on the instance.
 */
package pub.browser;

import java.net.URL;
import java.security.CodeSource;
import java.util.HashMap;

public class StackTraceLibraryResolver {

    static final StackFrame[] EMPTY_FRAMES = new StackFrame[0];
    /**
     * Keyed by fully qualified class name. Entries are never removed, so each class is looked up
     * at most once per resolver.
     */
    HashMap<String, ClassPackagingInfo> cache = new HashMap<String, ClassPackagingInfo>();

    /**
     * Tries the given loader first, then the thread's context loader if it is a different object,
     * then Class.forName. Returns null when all of them fail. Missing classes are silent; other
     * exceptions are printed.
     */
    private Class loadClassSafely(ClassLoader primary, String fullClassName) {
        Class loggingClass = tryLoadClass(primary, fullClassName);
        if (loggingClass == null) {
            ClassLoader secondaryClassLoader = Thread.currentThread().getContextClassLoader();
            if (secondaryClassLoader != primary) {
                loggingClass = tryLoadClass(secondaryClassLoader, fullClassName);
            }

            if (loggingClass == null) {
                // apparently we cannot obtain a class object. fine...
                try {
                    loggingClass = Class.forName(fullClassName);
                } catch (ClassNotFoundException e) {
                    // no change
                } catch (NoClassDefFoundError e) {
                    // no change
                } catch (Exception e) {
                    e.printStackTrace();
                    loggingClass = null;
                }
            }
        }
        return loggingClass;
    }

    private Class tryLoadClass(ClassLoader classLoader, String fullClassName) {
        Class loggingClass = null;
        try {
            // A null loader yields null instead of being used, so a caller passing null goes
            // straight on to the context loader.
            if (classLoader != null) {
                loggingClass = classLoader.loadClass(fullClassName);
            }
        } catch (ClassNotFoundException e) {
            // no change
        } catch (NoClassDefFoundError e) {
            // no change
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loggingClass;
    }

    // returns the part after the last separator, or null if there is none
    private String lastSegment(String source, char slashChar) {
        String result = null;
        int slashIndex;

        // For example, "file:/app/lib.jar" gives "lib.jar". "file:/app/classes/" ends with the
        // separator, so the search restarts before it and gives "classes/" with the slash kept. A
        // separator found only at index 0 also gives null.
        slashIndex = source.lastIndexOf(slashChar);
        if (isTrailingSeparator(slashIndex, source)) {
            slashIndex = source.lastIndexOf(slashChar, slashIndex - 1);
            result = source.substring(slashIndex + 1);
        } else if (slashIndex > 0) {
            result = source.substring(slashIndex + 1);
        }
        return result;
    }

    /**
     * A class that cannot be loaded still gets a cache entry with version and location set to
     * "na". The third argument is always false here.
     */
    private ClassPackagingInfo resolveFrame(StackFrame frame, ClassLoader classLoader) {
        String className = frame.element.getClassName();
        ClassPackagingInfo br = cache.get(className);
        if (br == null) {
            Class cacheClass = loadClassSafely(classLoader, className);
            String versionStr = getImplementationVersion(cacheClass);
            String locationStr = getSourceLocationName(cacheClass);

            br = new ClassPackagingInfo(locationStr, versionStr, false);
            cache.put(className, br);
        }
        return br;
    }

    private boolean isTrailingSeparator(int slashIndex, String source) {
        if (slashIndex == -1) {
            return false;
        } else {
            return slashIndex + 1 == source.length();
        }
    }

    /**
     * Tries '/' first, then '\\' for backslash-separated locations. If neither yields a segment,
     * null is returned rather than "na". Any exception while reading the protection domain or code
     * source gives "na".
     */
    String getSourceLocationName(Class loggingClass) {
        String locationStr;
        try {
            if (loggingClass != null) {
                CodeSource codeSource = loggingClass.getProtectionDomain().getCodeSource();
                if (codeSource != null) {
                    URL jarUrl = codeSource.getLocation();
                    if (jarUrl != null) {
                        String location = jarUrl.toString();
                        locationStr = lastSegment(location, '/');
                        if (locationStr != null) {
                            return locationStr;
                        }
                        return lastSegment(location, '\\');
                    }
                }
            }

            locationStr = "na";
        } catch (Exception e) {
            locationStr = "na";
        }
        return locationStr;
    }

    /**
     * Returns "na" when the class is null, has no Package, or the package declares no
     * implementation version.
     */
    String getImplementationVersion(Class loggingClass) {
        if (loggingClass == null) {
            return "na";
        } else {
            Package targetPackage = loggingClass.getPackage();
            if (targetPackage != null) {
                String version = targetPackage.getImplementationVersion();
                if (version == null) {
                    version = "na";
                }
                return version;
            } else {
                return "na";
            }
        }
    }

    /**
     * Resolves only the leading frames that are not shared, truncated.length - commonFrames of
     * them. With 10 frames and 3 common, that is indices 0 to 6.
     */
    void resolveFrames(int commonFrames, StackFrame[] truncated, ClassLoader classLoader) {
        int newFrames = truncated.length - commonFrames;
        for (int i = 0; i < newFrames; i++) {
            StackFrame ste = truncated[i];
            ste.setPackagingData(resolveFrame(ste, classLoader));
        }
    }

    /**
     * Suppressed throwables are resolved one level deep; their own causes and suppressed entries
     * are not followed. A null argument does nothing.
     */
    public void resolveChain(ThrowableInfo tp) {
        while (tp != null) {
            resolveStackTrace(tp.getStackFrames());

            ThrowableInfo[] suppressed = tp.getSuppressed();
            if (suppressed != null) {
                for (ThrowableInfo supp : suppressed) {
                    resolveStackTrace(supp.getStackFrames());
                }
            }

            tp = tp.getCause();
        }

    }

    void resolveStackTrace(StackFrame[] callerDataArray) {
        // A fresh Throwable captures the current thread's stack. It is used only to count how many
        // frames the given trace shares with it.
        Throwable localThrowable = new Throwable("local stack reference");
        StackTraceElement[] localCallerDataArray = localThrowable.getStackTrace();

        int commonFrames = StackTraceFormatter.countCommonFrames(localCallerDataArray, callerDataArray);

        // With 10 frames and 3 common, length is 7 and this loop resolves indices 7, 8 and 9.
        // resolveFrames then covers 0 to 6, so every frame is resolved once. Both passes use a
        // null loader, so lookup starts at the context loader.
        final int length = callerDataArray.length - commonFrames;
        for (int i = 0; i < commonFrames; i++) {
            callerDataArray[length + i].setPackagingData(resolveFrame(callerDataArray[length + i], null));
        }

        resolveFrames(commonFrames, callerDataArray, null);
    }
}
