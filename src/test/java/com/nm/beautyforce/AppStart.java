package com.nm.beautyforce;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;

/** Runs the app (not part of the suite; surefire picks *Test classes): starts the replacement server, then the app as
 *  Android does (the Beautyforce application, then the launcher MainActivity) and prints the texts of the first screen,
 *  the landing page. With -Duser=email:password it logs in through the landing page first and prints the next screen.
 *  mvn -B -q test -Dtest=AppStart [-Duser=stylist@example.com:stylist123] | grep '^SCREEN' */
public class AppStart extends AppTest {

    @Test
    public void firstScreen() {
        // Without a ':' in the property, only the landing page is started.
        String user = System.getProperty("user", "");
        Activity screen;
        if (user.contains(":")) {
            // Split at the first ':', so the password may itself contain ':'.
            screen = logIn(user.substring(0, user.indexOf(':')), user.substring(user.indexOf(':') + 1));
            // The brand chooser fills its list. Every other screen fills the fragment holder.
            ViewGroup content = screen.findViewById(screen instanceof SelectBrand_activity ? R.id.brand_list_container : R.id.fragment_place_holder);
            // More than one text, so a screen that has only begun to fill is not printed.
            waitFor("the screen's content", () -> texts(content).size() > 1);
        } else {
            screen = startApp().get();
        }
        System.out.println("SCREEN " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
    }
}
