#!/bin/bash
# Builds src/main/assets/databases/db_<lang>.7z from Debian's word lists:
#   apt-get install wamerican wswedish wnorwegian wngerman wdanish witalian wfrench wspanish wportuguese p7zip-full
# Each archive holds one SQLite file db_<lang> with TABLE_WORDS(WORD): upper-case words of 2..10
# letters that use only the letters of that language's table in game/LetterTables.java.
set -e
cd "$(dirname "$0")/.."
out=src/main/assets/databases
tmp=$(mktemp -d)
mkdir -p "$out"
python3 - "$tmp" <<'PY'
import re, sqlite3, sys
tmp = sys.argv[1]
src = open('src/main/java/se/dornemex/battlewords/game/LetterTables.java', encoding='utf-8').read()
tables = {}
for m in re.finditer(r"letters(\d\d)\.put\((?:'(.)'|\(char\)\s*(\d+)),", src):
    tables.setdefault(int(m.group(1)), set()).add(m.group(2) or chr(int(m.group(3))))
langs = [('english', 10, 'american-english'), ('swedish', 11, 'swedish'), ('norwegian', 12, 'bokmaal'),
         ('german', 13, 'ngerman'), ('danish', 14, 'danish'), ('italian', 15, 'italian'),
         ('french', 16, 'french'), ('spanish', 17, 'spanish'), ('portuguese', 18, 'portuguese')]
for lang, table, dict_file in langs:
    raw = open('/usr/share/dict/' + dict_file, 'rb').read()
    try:
        text = raw.decode('utf-8')
    except UnicodeDecodeError:
        text = raw.decode('latin-1')
    words = set()
    for w in text.split():
        # Names and abbreviations start upper-case; German nouns do too, so there only all-caps go.
        if w[:1].isupper() and (lang != 'german' or w.isupper()):
            continue
        w = w.upper()
        if 2 <= len(w) <= 10 and set(w) <= tables[table]:
            words.add(w)
    db = sqlite3.connect('%s/db_%s' % (tmp, lang))
    db.execute('CREATE TABLE TABLE_WORDS (WORD TEXT PRIMARY KEY) WITHOUT ROWID')
    db.executemany('INSERT INTO TABLE_WORDS VALUES (?)', ((w,) for w in sorted(words)))
    db.commit()
    db.execute('VACUUM')
    db.close()
    print(lang, len(words))
PY
for f in "$tmp"/db_*; do
    rm -f "$out/$(basename "$f").7z"
    (cd "$tmp" && 7z a -t7z -m0=lzma2 -mx=9 -ms=on -bd -bso0 "$OLDPWD/$out/$(basename "$f").7z" "$(basename "$f")")
done
rm -rf "$tmp"
