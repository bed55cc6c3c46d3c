/*
 * Plain holder for one student, filled by LoginParser and DBHelper.
 */
package pritevo.futuristic.info.solution.model;

public class LoginModel {
    public String loginId;
    public String studentName;
    public String className;
    public String sectionName;
}
