-- Schema and questions of the game database, run once when DatabaseHelper first creates it.
-- img names the question's picture in res/drawable.
CREATE TABLE game (id INTEGER PRIMARY KEY, category INTEGER NOT NULL, answer TEXT NOT NULL, img TEXT NOT NULL);
INSERT INTO game (id, category, answer, img) VALUES
    (1, 1, 'Tom Hanks', 'tom_hanks'),
    (2, 1, 'Brad Pitt', 'brad_pitt'),
    (3, 1, 'Angelina Jolie', 'angelina_jolie'),
    (4, 1, 'Leonardo DiCaprio', 'leonardo_dicaprio'),
    (5, 1, 'Meryl Streep', 'meryl_streep'),
    (6, 1, 'Will Smith', 'will_smith'),
    (7, 2, 'Beyonce', 'beyonce'),
    (8, 2, 'Adele', 'adele'),
    (9, 2, 'Elton John', 'elton_john'),
    (10, 2, 'Shakira', 'shakira'),
    (11, 2, 'Madonna', 'madonna'),
    (12, 2, 'Ed Sheeran', 'ed_sheeran');
CREATE TABLE score (score INTEGER NOT NULL);
INSERT INTO score (score) VALUES (0);
