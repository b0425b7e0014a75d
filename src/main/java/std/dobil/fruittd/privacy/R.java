package std.dobil.fruittd.privacy;

public final class R {
	private R() {}

	public static final class string {
		private string() {}
		public static final int privacyUrl = 2131427374;
	}

	public static final class id {
		private id() {}
		public static final int llBtns    = 2131165373;
		public static final int topPanel  = 2131165509;
		public static final int tvHand    = 2131165514;
		public static final int agreeBtn  = 2131165223;
		public static final int rejectBtn = 2131165425;
		public static final int texPrivacy = 2131165497;
	}

	public static final class layout {
		private layout() {}
		public static final int activity_privacy = 2131296284;
	}
}
