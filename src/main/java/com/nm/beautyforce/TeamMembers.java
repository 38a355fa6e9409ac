/*
 * Data holder for one team member's ids, names, picture, team type, group and progress figures,
 * filled once by the constructor.
 */
package com.nm.beautyforce;

class TeamMembers {
    int id, team_id,current_progress, current_level,monthly_points,group,goal;
    String first_name, last_name, profile_picture,team_type;

    /**
     * Parameter order differs from the field list: group comes right after team_type and goal is
     * last.
     */
    TeamMembers(int id,int team_id,String first_name,String last_name,String profile_picture,String team_type,int group,int current_progress,int current_level,int monthly_points,int goal) {

        this.id = id;
        this.team_id = team_id;
        this.first_name = first_name;
        this.last_name = last_name;
        this.profile_picture = profile_picture;
        this.team_type = team_type;
        this.group = group;
        this.current_progress = current_progress;
        this.current_level = current_level;
        this.monthly_points = monthly_points;
        this.goal = goal;

    }
}
