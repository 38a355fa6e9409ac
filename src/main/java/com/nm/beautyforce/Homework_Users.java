package com.nm.beautyforce;

/* A team member a homework is assigned to, with how much of it they have done (the id is not kept: nothing reads it). */
class Homework_Users {
    int _percentage;
    String display_name;

    Homework_Users(int id, String display_name, int percentage) {
        this.display_name = display_name;
        this._percentage = percentage;
    }
}
