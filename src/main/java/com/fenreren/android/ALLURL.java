/*
 * Holds the server addresses the app contacts as public static strings that any class can read or
 * reassign, grouped by feature with one numbered variant per live channel. Each feature also has
 * an active field that starts empty and stays empty until a caller copies the chosen variant into
 * it. getLyrics is the only method and builds a lyrics search query from an artist and a title
 * without making any request.
 */
package com.fenreren.android;

import java.net.URLEncoder;

public class ALLURL {
	
	public static String streamurl ="http://amber.streamguys.com:4700/live5";
	public static String imageUrl="http://www.radiosite.example/androidapp/url.php";
	/**
	 * Copies the reference held by streamurl during class initialisation, so reassigning streamurl
	 * later leaves selectedUrl unchanged.
	 */
	public static String selectedUrl=streamurl;
	

/**
 * For title image and current/previous song name 
 */	
	public static String titleURL="http://s3.voscast.com:7624/currentsong?sid=1";
/**
 * Channel and chart name lists
 */	
	public static String channelxmlurl="http://www.radiosite.example/androidapp/channellist.xml";
	public static String chartxmlurl="http://www.radiosite.example/androidapp/chartnamelist.xml";
	
/**
 * for recent track 	
 */
	public static String recentTrackurl1="http://www.radiosite.example/androidapp/live1/recenttrack.php";
	public static String recentTrackurl2="http://www.radiosite.example/androidapp/live2/recenttrack.php";
	public static String recentTrackurl3="http://www.radiosite.example/androidapp/live3/recenttrack.php";
	public static String recentTrackurl4="http://www.radiosite.example/androidapp/live4/recenttrack.php";
	/**
	 * Stays empty until a caller assigns one of the recentTrackurl variants above; the same holds
	 * for the other active fields below.
	 */
	public static String activeRecentURL="";
/**
 * For Next Track 	
 */	
	public static String nextTrackurl1="http://www.radiosite.example/androidapp/live1/nextfivesongs.php";
	public static String nextTrackurl2="http://www.radiosite.example/androidapp/live2/nextfivesongs.php";
	public static String nextTrackurl3="http://www.radiosite.example/androidapp/live3/nextfivesongs.php";
	public static String nextTrackurl4="http://www.radiosite.example/androidapp/live4/nextfivesongs.php";
	public static String activeNextURL="";
/**
 * For Chart	
 */	
	public static String kpoploveURL0="http://www.radiosite.example/androidapp/kpoplove.php";
	public static String kpoploveURL1="http://www.radiosite.example/androidapp/live2/kpoplove.php";
	public static String kpoploveURL2="http://www.radiosite.example/androidapp/live3/kpoplove.php";
	public static String kpoploveURL3="http://www.radiosite.example/androidapp/live4/kpoplove.php";
	public static String activechartURL="";	
	
/**
 * For Like Button	
 */		
	public static String LikeURL1 = "http://www.radiosite.example/androidapp/live1/like.php";
	public static String LikeURL2 = "http://www.radiosite.example/androidapp/live2/like.php";
	public static String LikeURL3 = "http://www.radiosite.example/androidapp/live3/like.php";
	public static String LikeURL4 = "http://www.radiosite.example/androidapp/live4/like.php";
	public static String activeLikeURL="";
	
/**
 * For selected song information  	
 */		
	public static String songinfo1="http://www.radiosite.example/androidapp/live1/songinfo.php";
	public static String songinfo2="http://www.radiosite.example/androidapp/live2/songinfo.php";
	public static String songinfo3="http://www.radiosite.example/androidapp/live3/songinfo.php";
	public static String songinfo4="http://www.radiosite.example/androidapp/live4/songinfo.php";
	public static String activesonginfoURL="";
	
/**
 * Youtube URL 
 */		
	
	public static String youtubebaseURL="http://www.radiosite.example/androidapp/abc.php";
	
	/**
	 * No preset variants exist in this class for this field, so its only values are ones assigned
	 * from outside.
	 */
	public static String activeartimageURL="";
	
	public static String chartWebURL = "http://www.radiosite.example/site/?mid=news&m=1";
        
    /**
     * Each argument is encoded with the one-argument URLEncoder.encode, which uses the platform
     * default charset and turns spaces into '+'; artist "A B" and title "C&D" give a query ending
     * artist=A+B&song=C%26D. A null argument makes encode throw NullPointerException.
     */
    public static String getLyrics(String artist, String title) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://api.chartlyrics.com/apiv1.asmx/SearchLyricDirect?artist=");
        sb.append(URLEncoder.encode(artist));
        sb.append("&song=");
        sb.append(URLEncoder.encode(title));
        return sb.toString();
    }
	
	public static int screen=1;

}
