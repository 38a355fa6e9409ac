/*
 * Round-trips one User through the app's DatabaseHandler: add, read back, update and delete. After
 * each step every stored field is compared by reflection.
 */
package com.nm.beautyforce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.lang.reflect.Field;

/** The app's user store: one row while someone is logged in, none otherwise. */
public class DatabaseHandlerTest extends AppTest {

    @Test
    public void userRoundTripAddGetUpdateDelete() throws Exception {
        DatabaseHandler db = Beautyforce.getBeautyforce().getDb();
        assertNull(db.getUser());

        User user = new User(7, "ana@example.com", "", "Ana", "Roy", "media/ana.png", "555", 1, 0, "", "Salon Belle Rue",
                0, 30, 2, 0, 0, 1, "token-7", 2, 0, 2, 40, 3);
        user.set_fcm_token("fcm-7");
        db.addUser(user);
        assertSameUser(user, db.getUser());

        User stored = db.getUser();
        // Changing _brand_id and the new email after the first read checks that updateUser writes
        // the existing row.
        stored._brand_id = 1;
        stored.setNewemail("ana.roy@example.com");
        db.updateUser(stored);
        assertSameUser(stored, db.getUser());
        assertEquals(1, db.getUser()._brand_id);

        db.deleteUser(stored);
        assertNull(db.getUser());
    }

    private static void assertSameUser(User expected, User actual) throws Exception {
        // Each declared field of User is read from both objects and compared under its name, so a
        // field the store loses fails with that name.
        for (Field f : User.class.getDeclaredFields()) {
            if (f.getName().equals("_accessible_brands")) continue;      // not a column
            assertEquals(f.getName(), f.get(expected), f.get(actual));
        }
    }
}
