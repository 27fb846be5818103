/*
 * Holds a username together with a count of wrong password attempts.
 */
package com.zaldanor.umrge01.Bean;

public class ErrorPassword {
    private Long ID;
    private String Username;
    private Integer ErrTotal;

    public ErrorPassword() {
    }

    /**
     * ErrTotal is an Integer, so it can be null as well as zero; callers that add to it have to
     * handle both.
     */
    public ErrorPassword(Long ID, String username, Integer errTotal) {
        this.ID = ID;
        Username = username;
        ErrTotal = errTotal;
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public Integer getErrTotal() {
        return ErrTotal;
    }

    public void setErrTotal(Integer errTotal) {
        ErrTotal = errTotal;
    }

}
