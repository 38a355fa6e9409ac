/*
 * Holds one user's notification settings as plain int fields, filled once by the constructor and
 * read back through one getter per field. After construction, setNotiKeyValue is the only way to
 * change a field, one at a time, chosen by a string key.
 */
package com.nm.beautyforce;

class UserNotifications {
	/**
	 * Ids first, then one int per notification kind; the constructor takes its sixteen arguments
	 * in this same order, so swapping two adjacent ints at a call site compiles but stores them in
	 * the wrong fields.
	 */
	int _id,_user_id,_badge,_hw_assignment,_playlist_assignment,_special_announcement,_special_event,_videos,_prefered_videos,_dealsheets,_monthly_team_update,_monthly_team_update_by_mail,_new_message,_new_document,_new_video_message,_new_training_video;

	UserNotifications(int id,int user_id,int badge,int hw_assignment,int playlist_assignment,int special_announcement,int special_event,int videos,int prefered_videos,int dealsheets,int monthly_team_update,int monthly_team_update_by_mail,int new_message,int new_document,int new_video_message,int new_training_video){
		this._id = id;
		this._user_id = user_id;
		this._badge = badge;
		this._hw_assignment = hw_assignment;
		this._playlist_assignment = playlist_assignment;
		this._special_announcement = special_announcement;
		this._special_event = special_event;
		this._videos = videos;
		this._prefered_videos = prefered_videos;
		this._dealsheets = dealsheets;
		this._monthly_team_update = monthly_team_update;
		this._monthly_team_update_by_mail = monthly_team_update_by_mail;
		this._new_message = new_message;
		this._new_document = new_document;
		this._new_video_message = new_video_message;
		this._new_training_video = new_training_video;
	}
	
	public  int getID(){
        return this._id;
    }
	public  int getUserId(){
        return this._user_id;
    }
	public  int getBadge(){
        return this._badge;
    }
	public  int getHwAssignment(){
        return this._hw_assignment;
    }
	public  int getPlayAssignment(){
        return this._playlist_assignment;
    }
	public  int getSpclAnnouncement(){
        return this._special_announcement;
    }
	public  int getSpclEvent(){
        return this._special_event;
    }
	public  int getVideos(){
        return this._videos;
    }
	
	public  int getPrefVideos(){
        return this._prefered_videos;
    }
	public  int getDealsheet(){
        return this._dealsheets;
    }
	public  int getMonTeamUpdate(){
        return this._monthly_team_update;
    }
	public  int getMonUpdateMail(){
        return this._monthly_team_update_by_mail;
    }
	public  int getNewMessage(){
        return this._new_message;
    }
	public  int getNewDocument(){
        return this._new_document;
    }
	public  int getVideoMessage(){
        return this._new_video_message;
    }
	public  int getTrainingVideo(){
        return this._new_training_video;
    }
	/**
	 * Keys do not always match field names: "new_hw_assignment", "new_playlist_assignment",
	 * "new_videos" and "new_dealsheets" carry a "new_" prefix the fields lack. An unknown key
	 * changes nothing and raises no error. _id and _user_id have no key, so they keep their
	 * constructor values. A null key throws NullPointerException at the first equals call.
	 */
	public void setNotiKeyValue(String key,int value){
		if(key.equals("badge")){
			this._badge = value;
		}else if(key.equals("new_hw_assignment")){
			this._hw_assignment = value;
		}else if(key.equals("new_playlist_assignment")){
			this._playlist_assignment = value;
		}else if(key.equals("special_announcement")){
			this._special_announcement = value;
		}else if(key.equals("special_event")){
			this._special_event = value;
		}else if(key.equals("new_videos")){
			this._videos = value;
		}else if(key.equals("prefered_videos")){
			this._prefered_videos = value;
		}else if(key.equals("new_dealsheets")){
			this._dealsheets = value;
		}else if(key.equals("monthly_team_update")){
			this._monthly_team_update = value;
		}else if(key.equals("monthly_team_update_by_mail")){
			this._monthly_team_update_by_mail = value;
		}else if(key.equals("new_message")){
			this._new_message = value;
		}else if(key.equals("new_document")){
			this._new_document = value;
		}else if(key.equals("new_video_message")){
			this._new_video_message = value;
		}else if(key.equals("new_training_video")){
			this._new_training_video = value;
		}
		

	}
	
}
