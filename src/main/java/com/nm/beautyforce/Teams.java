/*
 * Data holder for one team: its id, name, type, order value and member list, stored by reference.
 */
package com.nm.beautyforce;

import java.util.List;

class Teams {
    int id, order;
    String team_name, team_type;
    List<TeamMembers> teamMembers;

    Teams(int id,String team_name,String team_type,int order,List<TeamMembers> teamMembers) {

        this.id = id;
        this.team_name = team_name;
        this.team_type = team_type;
        this.order = order;
        this.teamMembers = teamMembers;

    }
}
