package cn.galvetor.teacher.bean;

/**
 * A chat message. type 0 is text or image, 1 and 2..5 are cards described by other.
 * created_at is unix seconds.
 */
public class ChatBean {

	private int type;
	private long from_id;
	private String content;
	private String img_res;
	private Other other;
	private long created_at;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getFrom_id() {
		return from_id;
	}

	public void setFrom_id(long from_id) {
		this.from_id = from_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg_res() {
		return img_res;
	}

	public void setImg_res(String img_res) {
		this.img_res = img_res;
	}

	public Other getOther() {
		return other;
	}

	public void setOther(Other other) {
		this.other = other;
	}

	public long getCreated_at() {
		return created_at;
	}

	public void setCreated_at(long created_at) {
		this.created_at = created_at;
	}

	/**
	 * The card of a message: title, picture and description; id is the jewel-box item of a song or story card.
	 */
	public static class Other {
		private int id;
		private String title;
		private String pic;
		private String description;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getPic() {
			return pic;
		}

		public void setPic(String pic) {
			this.pic = pic;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}
	}

}
