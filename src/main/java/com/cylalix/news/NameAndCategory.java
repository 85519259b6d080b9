/*
 * Holds the app-wide constants for the news screens: a theme colour string, sizing values, and
 * lookup tables for news sources and categories. Source tables are matched by index. BaseActivity
 * finds MainActivity.SID in SID and takes NAME at the same position as the source label. CATEGORY
 * supplies the main screen's tab titles, and Cid is paired with it by index. The sizing fields are
 * plain mutable statics, so any class can read or overwrite them.
 */
package com.cylalix.news;

public class NameAndCategory {
	/**
	 * SampleListFragment passes this string to Color.parseColor for the tab strip background and
	 * divider. It must stay in a form parseColor accepts, such as "#RRGGBB", or that call throws
	 * IllegalArgumentException.
	 */
	public static String USING_COLOR = "#2780B8";

	/**
	 * None of these sizing ints has an initializer, so each reads as 0 until some code assigns it.
	 */
	public static int AddingNewsTextSize;
	public static int AddingNewsImageSize;
	public static int AddingNewsCheckboxPaddingRight;

	/**
	 * NewsDetailDefaultBackgroundColor is an int here, unlike USING_COLOR, so it holds a colour
	 * value rather than a string to parse.
	 */
	public static int NewsDetailDefaultTextSize;
	public static int NewsDetailDefaultBackgroundColor;
	public static int NewsDetailLeftFragmentImageSize;
	public static int NewsDetailLeftFragmentTextSize;

	public static int HistoryLeftFragmentImageSize;
	public static int HistoryLeftFragmentTextSize;

	
	public static int BookmarkLeftFragmentImageSize;
	public static int BookmarkLeftFragmentTextSize;
	
	public static int HistoryImageSize;

	public static int BookmarkImageSize;

	public static int LeftFragmentImageSize;
	public static int LeftFragmentTextSize;

	// MainActivity Constants , Using for the ViewPager, SampleListFragment
	// Adapeter.
	public static int MainActivitySmallImageSize;
	/**
	 * SampleListFragment reads MainActivityIndicatorHeight and MainActivityIndicatorTextSize when
	 * it builds its view, so they must be assigned before that fragment is shown or the tabs get
	 * height and text size 0.
	 */
	public static int MainActivityLargeImageSize;
	public static int MainActivityMaxDescriptionLine;
	public static int MainActivityIndicatorHeight;
	public static int MainActivityIndicatorTextSize;

	// Tên các trang báo
	public static String[] NAME = new String[] { "Zing News", "VnExpress",
		"Dân Trí", "Kênh 14", "Ngôi Sao", "VietNam Net", "Tinh Tế",
		"Vov", "Thanh Niên", "Afamily", "Vtc", "Cafef", "Tiin",
		"Bóng Đá Số", "Bóng Đá Plus", "Tiền Phong", "2Sao",
		"Autocar Việt Nam", "Lao Động", "Phụ Nữ Today", "An Ninh Thu Đô",
		 "VnMedia", "Hà Nội Mới", "SoHa", "InfoNet",  "Khám Phá", "Kiến Thức",
		 "CAND",  "Báo Điện Tử", "Bóng Đá", "Bóng Đá 24h", "Giáo Dục", "Báo Hải Quan",
		 "Phụ Nữ Online", "Giao Thông Vận Tải", "Nông Nghiệp", "TGVN", "VnReView", "DDDN", 
		 "Điện Tử Tiêu Dùng", "Tạp Chí Tài Chính", "GaFin", "Hoa Học Trò", "NLD", "PC World", 
		 "Sài Gòn Đầu Tư", "The Sài Gòn Times",  "Đẹp", "Vef", "ViêtStock", "ViNaCorp", 
		 "CafeLand", "ThểThao", "Xã Hội Thông Tin", "Genk", "BóngĐá Info",  "ICT News", 
		 "Game Thủ", "GameK", "Việt Giải Trí", "Người Phật Tử" 
	};

	// SID tương ứng với tên các trang báo
	public static int[] SID = new int[] { 
		1, 2, 3, 5,6, 7, 
		8, 9, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 
		25, 29, 30, 32, 33, 34, 35,  37, 38, 39, 40, 42, 43, 45, 
		49, 51, 53, 54, 55, 56, 57, 59, 60,64, 65, 67, 68, 
		70,74, 75, 79, 
		81,83,84,
		96,97,98,99,101,102,103,104,105,106
	};

	// Cetegory hiển thị trên màn hình chính
	public static String[] CATEGORY = new String[] { "Tổng Hợp", "Xã Hội",
		"Thế Giới", "Kinh Tế", "Pháp Luật", "Khoa Học Công Nghệ",
		"Văn Hóa Giải Trí", "Thể Thao", "Đời Sống", "Ôtô Xe Máy" };

	// CID tương ứng với category hiển thị
	public static int[] Cid = new int[] { 999, 0, 1, 2, 3, 4, 5, 6, 7, 8 };
	/**
	 * Drawable ids for the source logos, listed in the same order as NAME, so NAME[i] and IMAGE[i]
	 * describe one source. An entry added to NAME needs its logo, and its id in SID, at the same
	 * index in the other tables.
	 */
	public static int[] IMAGE = new int[] { 
			R.drawable.zing, R.drawable.vnexpress,
			R.drawable.dantri, R.drawable.kenh14, R.drawable.ngoisao, R.drawable.vietnamnet,
				R.drawable.tinhte, R.drawable.vov, R.drawable.thanhnien , R.drawable.afamily, 
				R.drawable.vtc, R.drawable.cafef, R.drawable.tiin,
				R.drawable.bongdaso, R.drawable.bongdaplus,  R.drawable.tienphong,R.drawable.haisao, 
				R.drawable.autocar,R.drawable.laodong, R.drawable.phunutoday,R.drawable.anninhthudo,
				R.drawable.vnmedia,R.drawable.hanoimoi, R.drawable.soha,R.drawable.infonet,  
				R.drawable.khampha, R.drawable.kienthuc,R.drawable.cand, R.drawable.baodientu,
				R.drawable.bongda,R.drawable.bongda24h,  R.drawable.giaoduc,R.drawable.baohaiquan, 
				R.drawable.phunuonline, R.drawable.giaothongvantai, R.drawable.nongnghiep,
				R.drawable.tgvn, R.drawable.vnreview,R.drawable.dddn, R.drawable.dientutieudung,
				R.drawable.tapchitaichinh, R.drawable.gafin, R.drawable.hoahoctro,R.drawable.nguoilaodong,   
				R.drawable.pcworld,R.drawable.saigondautu, R.drawable.thesaigontime, R.drawable.dep,
				R.drawable.vef, R.drawable.vietstock, R.drawable.vinacorp, R.drawable.cafeland,
				R.drawable.thethao,R.drawable.xahoithongtin, R.drawable.genk, R.drawable.bongdainfo,
				R.drawable.ictnews, R.drawable.gamethu, R.drawable.gamek, R.drawable.vietgiaitri,
				R.drawable.nguoiphatu
	};
}
