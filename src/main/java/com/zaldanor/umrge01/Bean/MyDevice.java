/*
 * Holds the state of one Bluetooth device as plain mutable fields: identity (name, address, the
 * BluetoothDevice handle, a user rename), started and paused flags, intensity, program, time and
 * battery strings, a cumulative long time and an int status. Most fields have a getter and setter
 * that store values unchanged, with no validation.
 */
package com.zaldanor.umrge01.Bean;

import android.bluetooth.BluetoothDevice;

public class MyDevice {
	
	private String Name;
	private String Address;	
	private boolean IsStart;	
	private String Intensity;	
	private String Program;
	private String Time;
	private String Battery;	
	private boolean IsPause;
	
	private long AllTime;
    /**
     * Keeps the BluetoothDevice handle next to the copied Name and Address; setDevice does not
     * refresh those strings, so they can differ from the handle's own values.
     */
    private BluetoothDevice Device;

    /**
     * 系统获取的蓝牙名称，不可修改
     */
    private String systemName;
    /**
     * 用户修改的名称
     */
    private String ReName;
    private int Statue;
    /**
     * locationID and programID start as "0" and "1" rather than null.
     */
    private String locationID = "0";
    private String programID = "1";

    public BluetoothDevice getDevice() {
        return Device;
    }
    public void setDevice(BluetoothDevice device) {
        Device = device;
    }
    public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public boolean isStart() {
		return IsStart;
	}
	public void setStart(boolean isStart) {
		IsStart = isStart;
	}
	public String getIntensity() {
		return Intensity;
	}
	public void setIntensity(String intensity) {
		Intensity = intensity;
	}
	public String getProgram() {
		return Program;
	}
	public void setProgram(String program) {
		Program = program;
	}
	public String getTime() {
		return Time;
	}
	public void setTime(String time) {
		Time = time;
	}
	public String getBattery() {
		return Battery;
	}
	public void setBattery(String battery) {
		Battery = battery;
	}
	public boolean isPause() {
		return IsPause;
	}
	public void setPause(boolean isPause) {
		IsPause = isPause;
	}
	public long getAllTime() {
		return AllTime;
	}
	public void setAllTime(long allTime) {
		AllTime = allTime;
	}
	public String getReName() {
		return ReName;
	}
	public void setReName(String reName) {
		this.ReName = reName;
	}

	public int getStatue() {
		return Statue;
	}
	public void setStatue(int statue) {
		Statue=statue;
	}
	@Override
	public String toString()
	{
		// Includes only name, address, start flag, intensity, program, time and battery; pause
		// state, AllTime, Device, ReName and Statue never appear in this text.
		return "Name:"+Name+";Address:"+Address+";IsStart:"+IsStart+";Intensity:"+Intensity+";Program:"+Program+";Time:"+Time+";Battery"+Battery;
		
	}

}
