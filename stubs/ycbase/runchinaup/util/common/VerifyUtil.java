// Stand-in for the ycbase library's VerifyUtil: checks the form of an e-mail address typed as an
// account.
package ycbase.runchinaup.util.common;

import java.util.regex.Pattern;

public class VerifyUtil {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** True for a name@domain.tld address; false for null or empty text. */
    public static boolean verifyEmail(String argEmail) {
        return argEmail != null && EMAIL.matcher(argEmail.trim()).matches();
    }
}
