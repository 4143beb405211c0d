// Stand-in for the school API server's database: the shape of seed.json, which SchoolServer loads
// at each start. Field names are the seed file's keys; "when" values are "D HH:mm", D days before
// today.
package stubserver;

import java.util.ArrayList;
import java.util.List;

class Seed {

    int version;
    String update_file;
    List<City> cities = new ArrayList<>();
    List<School> schools = new ArrayList<>();
    List<SchoolClass> classes = new ArrayList<>();
    List<Teacher> teachers = new ArrayList<>();
    List<Student> students = new ArrayList<>();
    List<Family> family = new ArrayList<>();
    List<Leave> leaves = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<Column> columns = new ArrayList<>();
    List<Card> cards = new ArrayList<>();
    List<Message> inbox = new ArrayList<>();
    List<Message> outbox = new ArrayList<>();

    static class City {
        String code;
        String name;
        String parent;
    }

    static class School {
        int id;
        String name;
        String city;
        List<String> banners = new ArrayList<>();
    }

    static class SchoolClass {
        int id;
        int school;
        String name;
    }

    static class Teacher {
        int id;
        String name;
        String tel;
        String password;
        int current;
        List<Binding> classes = new ArrayList<>();
    }

    static class Binding {
        int class_id;
        String role;
    }

    static class Student {
        String stunoo;
        String name;
        int class_id;
        int qq;
        int jx;
        int ck;
        int pa;
    }

    static class Family {
        String stunoo;
        int type;
        String tel;
    }

    static class Leave {
        int id;
        String stunoo;
        String created;
        String begin;
        String stop;
        String reason;
        /** 0 pending, 1 approved, 2 refused. */
        int state;
        /** Order of handling, so the handled list shows the latest first. */
        long handled;
    }

    static class Notice {
        int id;
        int school;
        /** 1 notice, 2 news. */
        int type;
        String when;
        String title;
        String content;
    }

    static class Column {
        int id;
        int school;
        String when;
        String img;
        String title;
        String name;
        String introduction;
        String content;
    }

    static class Card {
        String stunoo;
        String when;
        String info;
    }

    static class Message {
        String id;
        int to;
        int from;
        int class_id;
        String sender;
        String when;
        String title;
        String content;
    }
}
