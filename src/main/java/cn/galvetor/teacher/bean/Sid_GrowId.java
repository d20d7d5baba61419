/*
 * Pairs a String sid with a Long grow_id and makes the pair Parcelable, so Android can rebuild it
 * through CREATOR on the receiving side.
 */
package cn.galvetor.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Sid_GrowId implements Parcelable {
	private String sid;
	private Long grow_id;

	public  static final   Parcelable.Creator<Sid_GrowId> CREATOR=new Parcelable.Creator<Sid_GrowId>(){
		@Override
		public Sid_GrowId createFromParcel(Parcel in) {
			return new Sid_GrowId(in);
		}

		@Override
		public Sid_GrowId[] newArray(int size) {
			return new Sid_GrowId[size];
		}
	};

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public Long getGrow_id() {
		return grow_id;
	}

	public void setGrow_id(Long grow_id) {
		this.grow_id = grow_id;
	}
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sid);
		dest.writeLong(grow_id);
	}
	
	private Sid_GrowId(Parcel in){
		sid=in.readString();
		grow_id=in.readLong();
		
	}

	public Sid_GrowId() {
		
	}
}
