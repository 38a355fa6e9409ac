package com.nm.beautyforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

public class GettingInTest extends AppTest {

    @Test
    public void landingPageOffersLoginRegistrationFacebookAndChat() {
        MainActivity main = startApp().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.create_login_account_frame).getVisibility());
        System.out.println("FIRST SCREEN: " + texts(main.getWindow().getDecorView()));
    }

    @Test
    public void loginWithOneBrandOpensItsLibrary() {
        Activity next = logIn("stylist@example.com", "stylist123");
        waitFor("library", () -> ((MainActivity) next).getFragmentManager().findFragmentById(R.id.fragment_place_holder) instanceof LibraryFragment);
        System.out.println("LIBRARY: " + texts(next.getWindow().getDecorView()));
    }

    @Test
    public void loginWithTwoBrandsOpensBrandChooser() {
        Activity next = logIn("manager@example.com", "manager123");
        assertTrue(next instanceof SelectBrand_activity);
        waitFor("brands", () -> texts(next.getWindow().getDecorView()).size() > 2);
        System.out.println("CHOOSER: " + texts(next.getWindow().getDecorView()));
    }
}
