/*
 * Holds one user's profile, school and salon affiliation, goals, tokens, brand access and
 * progress, with getters and setters over the underscore-prefixed fields. The full constructor
 * fills most fields in one call. The empty constructor leaves every int at 0 and every String null
 * for later setters to fill.
 */
package com.nm.beautyforce;

public class User {

    /**
     * Ints default to 0, and the full constructor never assigns _clickforcredit, so it stays 0
     * unless other code writes it.
     */
    int _user_id , _clickforcredit,_showwatched,_showsubtitle,_schoolgoal,_salongoal,_salongroup,_schoolgroup,_school_id,_salon_id,
            _brand_id,_is_salesrepresentative, _access_to_other_brands, _current_progress, _current_level;
    String _email,_updatedemail,_firstname,_lastname,_salon_name, _school_name,_profilepicturepath,facebook_id;
    String _token;
    /**
     * Neither token is set by the constructor; within this class they are filled only by
     * set_push_token and set_fcm_token.
     */
    String _push_token,_fcm_token;
    String _accessible_brands;

    // Empty constructor
    public User() {

    }

    /**
     * Arguments are positional: email goes to _email and Updatedemail to the separate
     * _updatedemail, and schoolname precedes salonname. _push_token, _fcm_token,
     * _accessible_brands and _clickforcredit are left unset.
     */
    public User(int User_ID, String email, String Updatedemail, String firstname, String lastname, String profilepicturepath, String fb_id,
                int showwatched, int showsubtitle, String schoolname, String salonname,int schoolgoal, int salongoal, int salongroup,
                int schoolgroup,int school_id, int salon_id,String token,int brand_id,int is_salesrepresentative ,int _access_to_other_brands,int current_progress,int current_level) {

        this._user_id = User_ID;
        this._email = email;
        this._updatedemail = Updatedemail;
        this._firstname = firstname;
        this._lastname = lastname;
        this._profilepicturepath = profilepicturepath;
        this.facebook_id = fb_id;
        this._showwatched = showwatched;
        this._showsubtitle = showsubtitle;
        this._school_name = schoolname;
        this._salon_name = salonname;
        this._schoolgoal = schoolgoal;
        this._salongoal = salongoal;
        this._salongroup = salongroup;
        this._schoolgroup = schoolgroup;
        this._school_id = school_id;
        this._salon_id = salon_id;
        this._token = token;
        this._brand_id = brand_id;
        this._is_salesrepresentative = is_salesrepresentative;
        // The parameter shares the field's name, so the this. prefix is what makes the assignment
        // reach the field rather than reassign the parameter.
        this._access_to_other_brands = _access_to_other_brands;
        this._current_progress = current_progress;
        this._current_level = current_level;
    }

    /**
     * Returns the id given to the constructor or the last setID value; it is 0 if neither ran.
     */
    public int getID() {
        return this._user_id;
    }

    // setting id
    public void setID(int id) {
        this._user_id = id;
    }

    public String getemail() {
        return this._email;
    }

    /**
     * Returns _updatedemail, which setNewemail changes without touching _email.
     */
    public String getNewemail() {
        return this._updatedemail;
    }

    public void setNewemail(String email) {
        this._updatedemail = email;
    }

    public void setemail(String email) {
        this._email = email;
    }

    public String getfirstname() {
        return this._firstname;
    }

    public void setfirstname(String first_name) {
        this._firstname = first_name;
    }

    public String getlastname() {
        return this._lastname;
    }

    public void setlastname(String last_name) {
        this._lastname = last_name;
    }

    public void setprofilepic(String profilepic) {
        _profilepicturepath = profilepic;
    }

    public String getprofilepic() {
        return _profilepicturepath;
    }

    public String getfacebookid() {
        return facebook_id;
    }

    /**
     * Reads _showwatched, the same field that setshowwached writes.
     */
    public int getshowwached() {
        return _showwatched;
    }

    public int getshowsubtitle() {
        return _showsubtitle;
    }

    public String getschoolname() {
        return _school_name;
    }

    public String getsalonname() {
        return _salon_name;
    }

    public int getschoolgoal() {
        return _schoolgoal;
    }

    public int getsalongoal() {
        return _salongoal;
    }

    public int getsalongroup() {
        return _salongroup;
    }

    public int getschoolgroup() {
        return _schoolgroup;
    }

    public int getschoolid() {
        return _school_id;
    }

    public int getsalonid() {
        return _salon_id;
    }

    public String gettoken(){
    return this._token;
}

    public int getBrandId(){
        return this._brand_id;
    }

    public void setBrandId(int brand_id){
        this._brand_id = brand_id;
    }

    public int getIsSales(){
        return this._is_salesrepresentative;
    }

    public int getAccessOtherBrands(){
        return this._access_to_other_brands;
    }

    /**
     * Writes one value to both the salon and school goal fields, so after setEducationGoal(5),
     * getsalongoal and getschoolgoal both return 5.
     */
    public void setEducationGoal(int education_goal) {
        this._salongoal = education_goal;
        this._schoolgoal = education_goal;
    }

    public void set_push_token(String push_token) {
        this._push_token = push_token;
    }

    public void set_fcm_token(String fcm_token) {
        this._fcm_token = fcm_token;
    }

    public void setshowwached(int showwatched) {
        this._showwatched = showwatched;
    }

    public void setshowsubtitle(int showsubtitle) {
        this._showsubtitle = showsubtitle;
    }

    /**
     * Progress and level are independent ints; setting one never updates the other.
     */
    public int getCurrentProgress() {
        return this._current_progress;
    }

    public void setCurrentProgress(int current_progress) {
        this._current_progress = current_progress;
    }

    public int getCurrentLevel() {
        return this._current_level;
    }

    public void setCurrentLevel(int current_level) {
        this._current_level = current_level;
    }

}
